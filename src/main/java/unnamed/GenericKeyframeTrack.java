package unnamed;

import java.util.List;

public class GenericKeyframeTrack extends KeyframeTrack<Value, Value> {

  public GenericKeyframeTrack(List<Keyframe<Value>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseAnimation<Value, Value> createAnimation() {
    // Each call returns a new animation built from this track's keyframes.
    return new GenericAnimation(keyframes);
  }
}
