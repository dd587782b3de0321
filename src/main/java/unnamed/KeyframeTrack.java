package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * The keyframes of one animated property; each subclass makes the Lottie animation that plays
 * them.
 */
public abstract class KeyframeTrack<K, A> {
    protected final List<Keyframe<K>> keyframes;

    public KeyframeTrack(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<K, A> createAnimation();
}
