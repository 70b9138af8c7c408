package app.scratch.helpers;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value swings around 1 with the given frequency, and the swing shrinks
 * with the amplitude as its time constant, so it ends at 1.
 */
public class BounceInterpolator implements Interpolator {
    public final double amplitude;
    public final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
