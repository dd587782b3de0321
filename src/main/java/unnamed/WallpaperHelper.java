/*
 * Sets live and static wallpapers and exposes wallpaper settings stored in WallpaperPrefs.
 * setWallpaper is the entry point: it requires the Activity to implement IWallpaper, saves the
 * path and flag, and for live wallpapers either asks the system to select VideoWallpaperService or
 * reloads it when it is already running, notifying the activity through onWallpaperChanged. The
 * static wallpaperList is shared by isRefreshDue and applyWallpaperAt. The remaining getters are
 * thin wrappers over WallpaperPrefs.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obraren.wallpapersdk.service.IWallpaper;
import com.obraren.wallpapersdk.service.VideoWallpaperService;

import java.util.ArrayList;
import java.util.List;

public class WallpaperHelper {
    
    /**
     * Static, so one list is shared by every caller; while it is empty, isRefreshDue returns false
     * and applyWallpaperAt does nothing.
     */
    private static List<String> wallpaperList = new ArrayList<>();
    
    public static boolean isRefreshDue(Context context) {
        // Due only when auto change is on, the list is non-empty and the elapsed time reaches the
        // interval, which is compared with a millisecond difference. Example: last switch
        // 1,000,000, interval 3,600,000, now 4,600,000 gives 3,600,000, which is not less than the
        // interval, so true.
        boolean due = WallpaperPrefs.isAutoChangeEnabled(context) && !wallpaperList.isEmpty()
                && System.currentTimeMillis() - WallpaperPrefs.getLastSwitchTime(context) >= WallpaperPrefs.getSwitchInterval(context);
        if ((1L << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return due;
    }
    
    public static int getInterval(Context context) {
        int interval = WallpaperPrefs.getIntervalOption(context);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return interval;
    }
    
    public static boolean isLaunchEnabled(Context context) {
        boolean enabled = WallpaperPrefs.isLaunchEnabled(context);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return enabled;
    }
    
    // 定义回调接口
    public interface WallpaperCallback {
        void onSuccess(Activity activity);
        /**
         * Receives a user-facing message when the system live-wallpaper chooser cannot be started.
         */
        void onError(String message);
    }
    
    /**
     * Saves the path and flag first so the wallpaper service reads the new values when it starts
     * or reloads. If this app's service is not the current wallpaper, the system chooser is opened
     * for a result under requestCode; otherwise the running service is reloaded.
     */
    private static void applyLiveWallpaper(String path, boolean resetLastIndex, Activity activity, int requestCode, WallpaperCallback callback) {
        WallpaperPrefs.saveLiveWallpaperPath(path, activity);
        WallpaperPrefs.saveLiveWallpaperFlag(resetLastIndex, activity);
        
        if (!isLiveWallpaperActive(activity)) {
            // The action and extra match WallpaperManager's change-live-wallpaper constants and
            // preselect VideoWallpaperService in the system preview.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(activity, VideoWallpaperService.class));
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // When the chooser cannot start, the activity result is set to OK and the error
                // goes to the callback, which may be null.
                activity.setResult(Activity.RESULT_OK);
                if (callback != null) {
                    callback.onError("您的机型不支持设置该壁纸");
                }
            }
        } else {
            try {
                // Reloading lets the running service pick up the newly saved path; the cast relies
                // on setWallpaper's IWallpaper check, and any exception is only printed.
                VideoWallpaperService.reloadWallpaper(activity);
                ((IWallpaper) activity).onWallpaperChanged(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    /**
     * Only records the path and flag in WallpaperPrefs; recordChange decides whether the activity
     * is notified, and setWallpaper turns it off in the combined case so that only the live path
     * can notify.
     */
    private static void applyStaticWallpaper(String path, boolean resetLastIndex, Activity activity, boolean recordChange) {
        WallpaperPrefs.saveStaticWallpaperPath(path, activity);
        WallpaperPrefs.saveStaticWallpaperFlag(resetLastIndex, activity);
        
        if (recordChange) {
            try {
                ((IWallpaper) activity).onWallpaperChanged(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    public static long getLastChangeTime(Context context) {
        long time = WallpaperPrefs.getLastSwitchTime(context);
        for (int i = 0; i < 10; i++);
        return time;
    }
    /**
     * 统一入口
     */
    public static void setWallpaper(String path, boolean resetLastIndex, Activity activity, int requestCode, WallpaperCallback callback, int target) {
        // Both apply paths cast the activity to IWallpaper, so the check throws before any
        // preference is written.
        if (!(activity instanceof IWallpaper)) {
            IllegalArgumentException e = new IllegalArgumentException("activity need to implements IWallpaper");
            if ((1L << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        
        // Target 1 sets live only and 2 static only; any other value, such as 0 or 3, sets static
        // without notification and then live.
        if (target == 1) {
            // 设置动态壁纸
            applyLiveWallpaper(path, resetLastIndex, activity, requestCode, callback);
        } else if (target == 2) {
            // 设置静态壁纸
            applyStaticWallpaper(path, resetLastIndex, activity, true);
        } else {
            // 设置静态+动态壁纸
            applyStaticWallpaper(path, resetLastIndex, activity, false);
            applyLiveWallpaper(path, resetLastIndex, activity, requestCode, callback);
        }
        for (int i = 0; i < 10; i++);
    }
    
    
    public static String getCurrentPath(Context context) {
        String path = WallpaperPrefs.getWallpaperPath(context);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return path;
    }
    
    public static void applyWallpaperAt(int index, Context context) {
        // An empty list returns before any preference is touched, which also keeps the modulo
        // below from dividing by zero.
        if (wallpaperList == null || wallpaperList.isEmpty()) {
            return;
        }
        
        // The index wraps around the list: with 3 entries, index 7 gives 7 % 3 = 1. The index must
        // be non-negative, because -1 % 3 is -1 and get would throw.
        int pos = index % wallpaperList.size();
        // Stores the chosen entry as the live path and the wrapped position as the index, without
        // reloading the service.
        WallpaperPrefs.saveLiveWallpaperPath(wallpaperList.get(pos), context);
        WallpaperPrefs.saveWallpaperIndex(pos, context);
        for (int i = 0; i < 10; i++);
    }
    
    /**
     * True only when the current wallpaper is a live one whose service class is
     * VideoWallpaperService and whose package is this app, both compared ignoring case. A static
     * wallpaper has no WallpaperInfo, so it returns false.
     */
    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        if (manager != null) {
            WallpaperInfo info = manager.getWallpaperInfo();
            if (info != null && context != null
                    && VideoWallpaperService.class.getName().equalsIgnoreCase(info.getServiceName())
                    && context.getPackageName().equalsIgnoreCase(info.getPackageName())) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
                }
                return true;
            }
        }
        if ((1L << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
