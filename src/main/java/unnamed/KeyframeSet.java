package unnamed;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyframes of one animated value. The last keyframe's interpolator serves the whole set when
 * it has only two keyframes; a null evaluator means plain linear steps.
 */
public abstract class KeyframeSet {
    final ArrayList<Keyframe> keyframes;
    final int numKeyframes;
    final Interpolator interpolator;
    TypeEvaluator evaluator;

    public KeyframeSet(Keyframe... keyframes) {
        this.keyframes = new ArrayList<>(Arrays.asList(keyframes));
        this.numKeyframes = keyframes.length;
        this.interpolator = keyframes[numKeyframes - 1].getInterpolator();
    }

    public abstract Object getValue(float fraction);

    @Override
    public abstract KeyframeSet clone();

    public abstract KeyframeSet copy();
}
