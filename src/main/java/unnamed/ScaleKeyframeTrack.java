/*
 * Wraps a Lottie scale track. The base class keeps the keyframes handed in, and createAnimation
 * turns them into a ScaleKeyframeAnimation that interpolates ScaleXY values.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public class ScaleKeyframeTrack extends KeyframeTrack<ScaleXY, ScaleXY> {

  public ScaleKeyframeTrack(List<Keyframe<ScaleXY>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
    // Each call returns a new animation built from this track's keyframes.
    return new ScaleKeyframeAnimation(keyframes);
  }
}
