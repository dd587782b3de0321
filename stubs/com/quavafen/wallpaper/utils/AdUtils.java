package com.quavafen.wallpaper.utils;

/**
 * Stand-in for the ad SDK's ad state, which can't be had: the stand-in ad window keeps none, so
 * there is nothing to reset.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static void reset() {
    }
}
