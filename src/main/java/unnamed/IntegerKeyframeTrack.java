/*
 * A keyframe track for integer values that turns its keyframe list into Lottie's
 * IntegerKeyframeAnimation, which interpolates between those keyframes during playback.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeTrack extends KeyframeTrack<Integer, Integer> {

  public IntegerKeyframeTrack(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
