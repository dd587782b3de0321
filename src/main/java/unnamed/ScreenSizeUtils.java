/*
 * Reads the screen's pixel size from the display metrics. It fills the screen with a bitmap by
 * scaling it to cover both sides and cropping the overflow evenly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * The screen's size, and a picture scaled and cropped to fill it.
 */
public final class ScreenSizeUtils {
    private ScreenSizeUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Bitmap scaleToScreen(Context context, Bitmap bitmap) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Taking the larger ratio makes both sides cover the screen. A 1080x1920 screen and a
        // 540x1280 picture give max(2.0, 1.5) = 2.0, so 1080x2560, cropped 320 px top and bottom.
        // The max calls below keep rounding from leaving a side short.
        float scale = Math.max(screen.widthPixels / (float) bitmap.getWidth(), screen.heightPixels / (float) bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(screen.widthPixels, Math.round(bitmap.getWidth() * scale)),
                Math.max(screen.heightPixels, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - screen.widthPixels) / 2,
                (scaled.getHeight() - screen.heightPixels) / 2, screen.widthPixels, screen.heightPixels);
    }
}
