package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * A Lottie trim path that tells its type and whom to notify when its start, end or offset moves.
 */
public class TrimPathContent extends com.airbnb.lottie.animation.content.TrimPathContent {
    private final ShapeTrimPath.Type type;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        super(layer, trimPath);
        this.type = trimPath.getType();
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        getStart().addUpdateListener(listener);
        getEnd().addUpdateListener(listener);
        getOffset().addUpdateListener(listener);
    }
}
