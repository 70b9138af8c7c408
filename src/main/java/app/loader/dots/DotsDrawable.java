package app.loader.dots;

import app.loader.LoadingDrawable;

/**
 * The three-dot loader. Each dot is drawn at its scale, which its DotUpdateListener animates.
 */
public class DotsDrawable extends LoadingDrawable {
    public float[] scales = new float[]{1.0f, 1.0f, 1.0f};
}
