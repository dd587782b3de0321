package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for BackgroundLibrary's DrawableCreator (no registry serves it): a builder of one
 * GradientDrawable with the calls the app makes.
 */
public class DrawableCreator {

    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private float strokeWidth;
        private int strokeColor;

        /** Corner radii in the library's order: bottom left, bottom right, top left, top right. */
        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
            return this;
        }

        public Builder setSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            drawable.setColors(new int[]{startColor, endColor});
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
            return this;
        }

        public Drawable build() {
            return drawable;
        }
    }
}
