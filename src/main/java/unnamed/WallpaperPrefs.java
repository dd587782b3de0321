/*
 * Keeps the wallpaper settings in one private preferences file, which prefs opens on every call.
 * Saves go through apply, so a value is readable at once while the disk write happens in the
 * background. The live and static path saves share one key, so the later of the two wins, whereas
 * the two reset flags sit under separate keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallpaper settings: the file of the wallpaper in place (one path, whether it went in live or
 * as a picture), its flags and index, and the automatic switch's settings.
 */
public final class WallpaperPrefs {
    private static final String PATH = "wallpaper_path";

    private WallpaperPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wallpaper_prefs", Context.MODE_PRIVATE);
    }

    public static void saveLiveWallpaperPath(String path, Context context) {
        prefs(context).edit().putString(PATH, path).apply();
    }

    public static void saveStaticWallpaperPath(String path, Context context) {
        // Delegates to the live save, so getWallpaperPath returns whichever path was saved last
        // and cannot tell a picture from a live wallpaper.
        saveLiveWallpaperPath(path, context);
    }

    public static String getWallpaperPath(Context context) {
        return prefs(context).getString(PATH, "");
    }

    public static void saveLiveWallpaperFlag(boolean resetLastIndex, Context context) {
        prefs(context).edit().putBoolean("wallpaper_live_reset", resetLastIndex).apply();
    }

    public static void saveStaticWallpaperFlag(boolean resetLastIndex, Context context) {
        prefs(context).edit().putBoolean("wallpaper_static_reset", resetLastIndex).apply();
    }

    public static void saveWallpaperIndex(int index, Context context) {
        prefs(context).edit().putInt("wallpaper_index", index).apply();
    }

    /**
     * These getters fall back to false or zero when their key was never written.
     */
    public static boolean isAutoChangeEnabled(Context context) {
        return prefs(context).getBoolean("wallpaper_auto_change", false);
    }

    public static long getLastSwitchTime(Context context) {
        return prefs(context).getLong("wallpaper_last_switch", 0L);
    }

    public static long getSwitchInterval(Context context) {
        return prefs(context).getLong("wallpaper_switch_interval", 0L);
    }

    public static int getIntervalOption(Context context) {
        return prefs(context).getInt("wallpaper_interval_option", 0);
    }

    public static boolean isLaunchEnabled(Context context) {
        return prefs(context).getBoolean("wallpaper_launch", false);
    }
}
