/*
 * Holds a set of image-loading settings made through the nested Builder: the private constructor
 * copies the Builder's fields once, and the getters only read them back. Several fields use Glide
 * types (DownsampleStrategy, DecodeFormat, Transformation), so the values fit settings for a Glide
 * request. The Builder's defaults differ from plain Java zero values in places: fallbackId and
 * resourceId start at -1, both multipliers start at -1f, and isMemoryCacheable starts true. The
 * remaining fields start at zero, false or null.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * @description: 图片加载配置项
 */
public class ImageLoadOptions {

    private int errorId;

    private int placeholderId;

    private int fallbackId;

    private int resourceId;
    private int priority;
    private int overrideHeight;
    private int overrideWidth;
    private int maxDimension;
    private int animationId;
    private float sizeMultiplier;
    private float thumbnailMultiplier;
    private boolean isMemoryCacheable;
    private boolean skipMemoryCache;
    private boolean animate;
    private boolean isOnlyFromCache;
    private Drawable errorDrawable;
    private Drawable placeholderDrawable;
    private DownsampleStrategy downsampleStrategy;
    private DecodeFormat decodeFormat;
    private Resources.Theme theme;
    private com.bumptech.glide.load.Transformation<Bitmap> transformation;

    /**
     * Keeps no reference to the Builder, so later Builder changes leave this instance as it is.
     * The Drawables, theme and transformation are shared by reference, not copied.
     */
    private ImageLoadOptions(Builder builder) {
        this.errorId = builder.errorId;
        this.placeholderId = builder.placeholderId;
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.fallbackId = builder.fallbackId;
        this.resourceId = builder.resourceId;

        this.priority = builder.priority;
        this.maxDimension = builder.maxDimension;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.isMemoryCacheable = builder.isMemoryCacheable;
        this.skipMemoryCache = builder.skipMemoryCache;

        this.animate = builder.animate;
        this.isOnlyFromCache = builder.isOnlyFromCache;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.downsampleStrategy = builder.downsampleStrategy;
        this.decodeFormat = builder.decodeFormat;
        this.theme = builder.theme;
        this.transformation = builder.transformation;
        this.animationId = builder.animationId;

    }

    /**
     * Returns 0 unless the Builder set another value, because 0 is the Builder's default for
     * errorId.
     */
    public int getErrorId() {
        return this.errorId;
    }

    public int getPlaceholderId() {
        return this.placeholderId;
    }

    public int getFallbackId() {
        return this.fallbackId;
    }

    /**
     * Returns -1 unless the Builder set another value, matching the Builder's default.
     */
    public int getResourceId() {
        return this.resourceId;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * For example, new Builder().setOverrideHeight(200).build() gives 200 here and 0 from
     * getOverrideWidth().
     */
    public int getOverrideHeight() {
        return this.overrideHeight;
    }

    public int getOverrideWidth() {
        return this.overrideWidth;
    }

    public int getMaxDimension() {
        return this.maxDimension;
    }

    public int getAnimationId() {
        return this.animationId;
    }

    /**
     * Returns -1f unless set, since the Builder seeds both multipliers with -1f.
     */
    public float getSizeMultiplier() {
        return this.sizeMultiplier;
    }

    public float getThumbnailMultiplier() {
        return this.thumbnailMultiplier;
    }

    public Drawable getErrorDrawable() {
        return this.errorDrawable;
    }

    public Drawable getPlaceholderDrawable() {
        return this.placeholderDrawable;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        return this.downsampleStrategy;
    }

    public DecodeFormat getDecodeFormat() {
        return this.decodeFormat;
    }

    public Resources.Theme getTheme() {
        return this.theme;
    }

    public com.bumptech.glide.load.Transformation<Bitmap> getTransformation() {
        return this.transformation;
    }

    /**
     * Collects settings through chainable setters and passes itself to the private constructor in
     * build(). One Builder can be reused, and each build() reflects its state at that moment.
     */
    public final static class Builder {

        private int errorId;
        private int placeholderId;
        /**
         * These two ids start at -1, while errorId and placeholderId start at 0.
         */
        private int fallbackId = -1;
        private int resourceId = -1;
        private int priority;
        private int overrideHeight;
        private int overrideWidth;
        private int maxDimension;

        private int animationId;

        /**
         * A negative starting value keeps an unset multiplier apart from any positive scale a
         * caller supplies.
         */
        private float sizeMultiplier = -1f;
        private float thumbnailMultiplier = -1f;
        /**
         * This flag starts true, while skipMemoryCache, animate and isOnlyFromCache start false.
         */
        private boolean isMemoryCacheable = true;
        private boolean skipMemoryCache;
        private boolean animate;
        private boolean isOnlyFromCache;
        private Drawable errorDrawable;
        private Drawable placeholderDrawable;
        private DownsampleStrategy downsampleStrategy;
        private DecodeFormat decodeFormat;
        private Resources.Theme theme;
        private com.bumptech.glide.load.Transformation<Bitmap> transformation;

        /**
         * Returning this lets calls be chained before build().
         */
        public Builder setOverrideHeight(@NonNull int overrideHeight) {
            this.overrideHeight = overrideHeight;
            return this;
        }

        /**
         * Each call creates a new options object from the current field values.
         */
        public ImageLoadOptions build() {
            return new ImageLoadOptions(this);
        }

    }
}
