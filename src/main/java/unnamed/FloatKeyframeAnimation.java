/*
 * Float specialisation of a keyframe animation. For the given keyframe it first asks the value
 * callback for an override, and otherwise interpolates linearly between the start and end values
 * by the keyframe progress.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float> {
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    float interpolateValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both ends are required even when a callback would supply the value, so a keyframe
        // missing either one always throws.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            Float value = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getInterpolatedKeyframeProgress(), getOverallProgress());
            // A callback that returns null falls back to the default interpolation.
            if (value != null) {
                return value;
            }
        }
        // e.g. start 10, end 20 and progress 0.25 give 10 + 0.25 * 10 = 12.5.
        return LottieUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    @Override
    Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }

    public float getCurrentValue() {
        return interpolateValue(getCurrentKeyframe(), getCurrentProgress());
    }
}
