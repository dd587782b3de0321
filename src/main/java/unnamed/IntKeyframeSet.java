/*
 * Computes an int animation value for an elapsed fraction from a list of int keyframes, on top of
 * the keyframe-set base class. getValue boxes the result of evaluateInt, and clone and copy build
 * a new set from per-keyframe clones. With exactly two keyframes, the endpoint values and their
 * difference are cached on the first evaluation. With more keyframes, the pair that brackets the
 * fraction is found, and the fraction is rescaled into that interval before the result is
 * interpolated linearly or through the evaluator.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

import unnamed.Keyframe.IntKeyframe;

class IntKeyframeSet extends KeyframeSet {
    private int firstValue;
    private int lastValue;
    private int deltaValue;
    /**
     * Guards the two-keyframe cache. It is cleared on the first two-keyframe evaluation and never
     * set back, so later changes to those two keyframes' values are not seen.
     */
    private boolean firstTime = true;

    public IntKeyframeSet(Keyframe.IntKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float fraction) {
        return evaluateInt(fraction);
    }

    @Override
    public IntKeyframeSet clone() {
        // Each keyframe's clone is cast back to IntKeyframe. The new set starts with firstTime
        // true, so it rebuilds its own cache rather than inheriting this one.
        ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = this.keyframes.size();
        Keyframe.IntKeyframe[] newKeyframes = new Keyframe.IntKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (Keyframe.IntKeyframe) keyframes.get(i).clone();
        }
        return new IntKeyframeSet(newKeyframes);
    }

    @Override
    public KeyframeSet copy() {
        return clone();
    }

    /**
     * Returns the animated int value for the given elapsed fraction. Fractions outside [0-1]
     * are handled with the two keyframes at the matching end.
     */
    public int evaluateInt(float fraction) {
        // The fast path uses the set-level interpolator, not the interpolator of either keyframe.
        if (numKeyframes == 2) {
            if (firstTime) {
                firstTime = false;
                firstValue = ((IntKeyframe) keyframes.get(0)).getIntValue();
                lastValue = ((IntKeyframe) keyframes.get(1)).getIntValue();
                deltaValue = lastValue - firstValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                // The int cast truncates toward zero: first 10, last 50 and fraction 0.25 give 10
                // + (int)(0.25 * 40) = 20.
                return firstValue + (int) (fraction * deltaValue);
            } else {
                return ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).intValue();
            }
        }
        // Fractions at or below zero extrapolate along the first two keyframes: fractions 0 and
        // 0.5 with values 0 and 100, at fraction -0.1, give intervalFraction -0.2 and a result of
        // -20.
        if (fraction <= 0f) {
            final IntKeyframe prevKeyframe = (IntKeyframe) keyframes.get(0);
            final IntKeyframe nextKeyframe = (IntKeyframe) keyframes.get(1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            float prevFraction = prevKeyframe.getFraction();
            float nextFraction = nextKeyframe.getFraction();
            // Each interval is shaped by the interpolator of its later keyframe.
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (int) (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).
                        intValue();
            }
        } else if (fraction >= 1f) {
            // Fractions at or above one extrapolate along the last two keyframes in the same way.
            final IntKeyframe prevKeyframe = (IntKeyframe) keyframes.get(numKeyframes - 2);
            final IntKeyframe nextKeyframe = (IntKeyframe) keyframes.get(numKeyframes - 1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            float prevFraction = prevKeyframe.getFraction();
            float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (this.evaluator == null) {
                return prevValue + (int) (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).
                        intValue();
            }
        }
        // Linear scan: fractions 0, 0.5 and 1 with values 0, 100 and 40, at fraction 0.75, stop at
        // i = 2 with intervalFraction 0.5, giving 100 + (int)(0.5 * -60) = 70.
        IntKeyframe prevKeyframe = (IntKeyframe) keyframes.get(0);
        for (int i = 1; i < numKeyframes; ++i) {
            IntKeyframe nextKeyframe = (IntKeyframe) keyframes.get(i);
            // The comparison is strict, so a fraction equal to a keyframe's own fraction is
            // handled by the following interval.
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float intervalFraction = (fraction - prevKeyframe.getFraction()) /
                        (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                final int prevValue = prevKeyframe.getIntValue();
                final int nextValue = nextKeyframe.getIntValue();
                if (evaluator == null) {
                    return prevValue + (int) (intervalFraction * (nextValue - prevValue));
                } else {
                    return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).
                            intValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached only when no later keyframe's fraction exceeds the given fraction; the last
        // keyframe's value is then returned unchanged.
        return ((Number) keyframes.get(numKeyframes - 1).getValue()).intValue();
    }
}
