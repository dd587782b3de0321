package unnamed;

import android.view.animation.Interpolator;

/**
 * A value that an animation reaches at a given fraction (0 to 1) of its run; the interpolator
 * shapes the way from the previous keyframe to this one.
 */
public abstract class Keyframe implements Cloneable {
    private final float fraction;
    private final Interpolator interpolator;

    Keyframe(float fraction, Interpolator interpolator) {
        this.fraction = fraction;
        this.interpolator = interpolator;
    }

    public float getFraction() {
        return fraction;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public abstract Object getValue();

    @Override
    public Keyframe clone() {
        try {
            return (Keyframe) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class IntKeyframe extends Keyframe {
        private final int value;

        public IntKeyframe(float fraction, int value, Interpolator interpolator) {
            super(fraction, interpolator);
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }
}
