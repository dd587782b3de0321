/*
 * Sets an image file as the wallpaper in one of two ways. setWallpaper decodes the file, scales it
 * to the screen and applies it through WallpaperManager, reporting the outcome through the
 * callback and its return value. pickWallpaper hands the file to a ROM-specific theme or gallery
 * app through a chooser. It falls back to the system crop-and-set screen in cropAndSetWallpaper
 * when there is no URI, the ROM is not listed, or the launch fails.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.obraren.wallpapersdk.media.MediaUriHelper;
import com.obraren.wallpapersdk.service.SetWallpaperCallback;

import java.io.IOException;

public class PictureWallpaperHelper {
    /**
     * 设置壁纸文件，壁纸类型为图片
     *
     * @param typeFlag : 1主屏幕，2锁屏，3主屏幕和锁屏
     */
    public static boolean setWallpaper(String wallpaperFilePath, int typeFlag, SetWallpaperCallback callback) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(callback.getContext());
        // On MIUI, a lock-screen-only request returns false before the file is decoded.
        if (RomDetector.isMiui() && typeFlag == WallpaperManager.FLAG_LOCK) {
            return false;
        }
        if (wallpaperManager == null) {
            callback.onResult(false);
            return false;
        }

        // decodeFile returns null when the file is missing or cannot be decoded, and that is
        // reported as a failure.
        Bitmap wallpaperBitmap = BitmapFactory.decodeFile(wallpaperFilePath);
        if (wallpaperBitmap == null) {
            callback.onResult(false);
            return false;
        }

        // From API 24 the setBitmap overload with a which-flag is available, so home and lock
        // screens can be targeted separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Bitmap resizedBitmap = ScreenSizeUtils.scaleToScreen(callback.getContext(), wallpaperBitmap);
                wallpaperManager.suggestDesiredDimensions(ScreenSizeUtils.getScreenWidth(callback.getContext()), ScreenSizeUtils.getScreenHeight(callback.getContext()));
                int result = 0;
                // FLAG_SYSTEM is 1 and FLAG_LOCK is 2. Any other typeFlag, such as 3, sets the
                // home screen and then the lock screen in two calls, and only the home-screen
                // result is kept.
                if (typeFlag == WallpaperManager.FLAG_LOCK || typeFlag == WallpaperManager.FLAG_SYSTEM) {
                    result = wallpaperManager.setBitmap(resizedBitmap, null, true, typeFlag);
                } else {
                    result = wallpaperManager.setBitmap(resizedBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(resizedBitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
                // setBitmap returns the new wallpaper's id. A result of 0 is treated as failure
                // only on Vivo.
                if (RomDetector.isVivo() && result == 0) {
                    callback.onResult(false);
                    return false;
                }
                callback.onResult(true);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onResult(false);
                return false;
            }
        } else {
            try {
                Bitmap resizedBitmap = ScreenSizeUtils.scaleToScreen(callback.getContext(), wallpaperBitmap);
                wallpaperManager.suggestDesiredDimensions(ScreenSizeUtils.getScreenWidth(callback.getContext()), ScreenSizeUtils.getScreenHeight(callback.getContext()));
                // Below API 24, typeFlag is ignored and only the home-screen wallpaper is set.
                wallpaperManager.setBitmap(resizedBitmap);
                callback.onResult(true);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onResult(false);
                return false;
            }
        }
        return true;
    }

    /**
     * 调起系统壁纸设置界面设置壁纸（有桌面、锁屏、桌面+锁屏三种选择）
     * 不能自行保证壁纸设置是否成功
     *
     * @param wallpaperFilePath : 壁纸文件路径
     * @param activity          : 上下文activity
     * @param requestCode       ：壁纸设置操作码
     */
    public static boolean pickWallpaper(String wallpaperFilePath, Activity activity, int requestCode) {
        // If no URI can be made, control goes to cropAndSetWallpaper, which asks for the URI again
        // and returns false if it is still null.
        Uri uri = MediaUriHelper.getFileUri(activity, wallpaperFilePath);
        if (uri != null) {
            Intent intent = new Intent();
            if (RomDetector.isMiui()) {
                intent.setAction("miui.intent.action.START_WALLPAPER_DETAIL");
                intent.setComponent(new ComponentName("com.android.thememanager",
                        "com.android.thememanager.activity.WallpaperDetailActivity"));
            } else if (RomDetector.isEmui()) {
                // On EMUI the send is limited to the gallery package only from KitKat onward;
                // before that, any app accepting ATTACH_DATA may offer itself.
                intent.setAction(Intent.ACTION_ATTACH_DATA);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setPackage("com.android.gallery3d");
                }
            } else if (RomDetector.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.setPackage("com.coloros.gallery3d");
            } else if (RomDetector.isVivo()) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.setPackage("com.vivo.gallery");
            } else {
                // ROMs not listed above skip the chooser and go straight to the crop-and-set
                // screen.
                return cropAndSetWallpaper(wallpaperFilePath, activity, requestCode);
            }
            // The data and type are set after the ROM branch, so every branch that reaches here
            // shares the same image URI.
            intent.putExtra("mimeType", "image/*");
            intent.setDataAndType(uri, "image/*");
            try {
                // A return of true means only that the chooser started, not that a wallpaper was
                // set. The outcome arrives later in the activity's result callback for
                // requestCode.
                activity.startActivityForResult(Intent.createChooser(intent, "系统设置"), requestCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return cropAndSetWallpaper(wallpaperFilePath, activity, requestCode);
            }
        }
        return cropAndSetWallpaper(wallpaperFilePath, activity, requestCode);
    }

    public static boolean cropAndSetWallpaper(String wallpaperFilePath, Activity activity, int requestCode) {
        Uri uri = MediaUriHelper.getFileUri(activity, wallpaperFilePath);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        if (wallpaperManager != null && uri != null) {
            try {
                // getCropAndSetWallpaperIntent throws IllegalArgumentException for a URI that is
                // not a content URI. That, and any other launch failure, ends in false.
                Intent cropIntent = wallpaperManager.getCropAndSetWallpaperIntent(uri);
                if (cropIntent == null) {
                    return false;
                }
                activity.startActivityForResult(cropIntent, requestCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


}
