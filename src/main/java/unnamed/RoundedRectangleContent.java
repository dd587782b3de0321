/*
 * Builds the outline of an animated Lottie rectangle with rounded corners from three keyframe
 * animations: size, center position and corner radius. The path is cached and rebuilt only after
 * an animation update or a trim path calls onValueChanged, which marks it stale and asks the
 * drawable to redraw. Simultaneous trim paths found in setContents are applied to the finished
 * outline on each rebuild. Value callbacks registered through the key path replace the animated
 * size, position or radius.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class RoundedRectangleContent
        implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, Content {
    /**
     * Reused on every rebuild. Callers receive this same instance, so its contents change when the
     * rectangle is rebuilt.
     */
    private final Path path = new Path();
    /**
     * Scratch bounds for each corner arc, reused to avoid allocation.
     */
    private final RectF cornerRect = new RectF();
    private final String shapeName;
    private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    private final BaseKeyframeAnimation<?, PointF> positionAnimation;
    private final BaseKeyframeAnimation<?, Float> cornerRadiusAnimation;
    private final LottieDrawable drawable;
    private final boolean hidden;

    /**
     * False until the first build and again after each invalidate; while it is true, getPath
     * returns the cached path unchanged.
     */
    private boolean pathValid;
    private PathMerger shapeModifiers = new PathMerger();

    public RoundedRectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape rectangle) {
        this.shapeName = rectangle.getName();
        this.hidden = rectangle.isHidden();
        this.drawable = lottieDrawable;
        positionAnimation = rectangle.getPosition().createAnimation();
        sizeAnimation = rectangle.getSize().createAnimation();
        cornerRadiusAnimation = rectangle.getCornerRadius().createAnimation();

        // Added to the layer so that the layer advances their progress along with its own.
        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(cornerRadiusAnimation);

        // Each update from these animations calls onValueChanged, which invalidates the cached
        // path.
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        cornerRadiusAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return shapeName;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden rectangle gives an empty path marked valid, so it is not rebuilt on every call.
        if (hidden) {
            pathValid = true;
            return path;
        }

        final PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // The cast reads the radius as a primitive float and relies on the radius animation being
        // a FloatKeyframeAnimation.
        float radius = cornerRadiusAnimation == null ? 0f :
                ((FloatKeyframeAnimation) cornerRadiusAnimation).getFloatValue();

        // The radius is capped at half the shorter side so that opposite corner arcs never
        // overlap. For a 100 by 40 rectangle with radius 30, halfHeight is 20, so the radius
        // becomes 20 and the short sides become full semicircles.
        float maxRadius = Math.min(halfWidth, halfHeight);

        if (radius > maxRadius) {
            radius = maxRadius;
        }

        final PointF position = positionAnimation.getValue();

        // Drawing starts on the right edge just below the top corner and runs clockwise in screen
        // coordinates (y points down): down the right edge, along the bottom, up the left edge,
        // then along the top.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        if (radius > 0) {
            // Each corner box is a 2*radius square tucked into its corner, so a 90-degree arc
            // inside it joins the two straight edges. For center (0,0), size 100x40 and radius 10,
            // the box is (40,0)-(50,20), and the arc starting at angle 0 begins at (50,10),
            // exactly where the previous line ended.
            cornerRect.set(position.x + halfWidth - 2 * radius,
                    position.y + halfHeight - 2 * radius,
                    position.x + halfWidth,
                    position.y + halfHeight);
            path.arcTo(cornerRect, 0, 90, false);
        }
        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            cornerRect.set(position.x - halfWidth,
                    position.y + halfHeight - 2 * radius,
                    position.x - halfWidth + 2 * radius,
                    position.y + halfHeight);
            path.arcTo(cornerRect, 90, 90, false);
        }
        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            cornerRect.set(position.x - halfWidth,
                    position.y - halfHeight,
                    position.x - halfWidth + 2 * radius, position.y - halfHeight + 2 * radius);
            path.arcTo(cornerRect, 180, 90, false);
        }
        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            cornerRect.set(position.x + halfWidth - 2 * radius,
                    position.y - halfHeight,
                    position.x + halfWidth, position.y - halfHeight + 2 * radius);
            path.arcTo(cornerRect, 270, 90, false);
        }
        path.close();

        // Trim paths collected in setContents cut the closed outline in place before it is cached.
        shapeModifiers.apply(path);


        pathValid = true;
        return path;
    }

    @Override
    public void setContents(List<com.airbnb.lottie.animation.content.Content> contentsBefore,
                            List<com.airbnb.lottie.animation.content.Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            com.airbnb.lottie.animation.content.Content content = contentsBefore.get(i);
            // Only simultaneous trim paths are collected; trim paths of other types are ignored by
            // this shape.
            if (content instanceof TrimPathContent &&
                    ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathContent trimPath = (TrimPathContent) content;
                shapeModifiers.addTrimPath(trimPath);
                // Listening means a change reported by the trim path also invalidates this
                // outline.
                trimPath.addListener(this);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Adds this shape to the accumulator when the key path matches it at this depth, so value
        // callbacks can target it by name.
        LottieUtils.addKeyPathIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public <T> void addValueCallback(final T property, @Nullable final LottieValueCallback<T> callback) {
        // Properties are compared by identity with the LottieProperty constants, and any other
        // property is ignored. A null callback is passed straight to the animation.
        if (property == LottieProperty.RECTANGLE_SIZE) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.CORNER_RADIUS) {
            cornerRadiusAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }
}
