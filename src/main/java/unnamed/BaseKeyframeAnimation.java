package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Plays a list of Lottie keyframes of one value type: the progress (0 to 1) picks the current
 * keyframe, and subclasses turn that keyframe and the progress inside it into a value.
 */
public abstract class BaseKeyframeAnimation<T> {
    private final List<Keyframe<T>> keyframes;
    private float progress;
    protected LottieValueCallback<T> valueCallback;

    public BaseKeyframeAnimation(List<Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getOverallProgress() {
        return progress;
    }

    /** The keyframe whose span holds the progress; the last one once the progress passes them all. */
    protected Keyframe<T> getCurrentKeyframe() {
        for (Keyframe<T> keyframe : keyframes) {
            if (progress < keyframe.getEndProgress()) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    /** Linear progress (0 to 1) inside the current keyframe; 0 for a static keyframe. */
    float getCurrentProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        return Math.max(0f, Math.min(1f, (progress - start) / (keyframe.getEndProgress() - start)));
    }

    /** The current keyframe's progress through its interpolator. */
    protected float getInterpolatedKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        float linear = getCurrentProgress();
        return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    }

    abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
