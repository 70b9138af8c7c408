/*
 * Forwards each animation frame to one dot: stores the animated Float as the owner's scale at
 * index, then invalidates so draw uses it.
 */
package app.loader.dots;

import android.animation.ValueAnimator;

public class DotUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final DotsDrawable owner;

    public DotUpdateListener(DotsDrawable owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.scales[this.index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.invalidateSelf();
    }
}
