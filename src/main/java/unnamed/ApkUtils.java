/*
 * Works on APK files through the application context that init stores. It reads an archive's
 * package name and version code, gives the app's own version for comparison, downloads a file into
 * the cache and opens the system installer on it. init must run before any method that reads the
 * stored context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.xm.ark.base.utils.device.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK, reads its package and version, and hands it to the installer.
 */
public final class ApkUtils {
    private static Context context;

    private ApkUtils() {
    }

    public static void init(Context context) {
        ApkUtils.context = context.getApplicationContext();
    }

    /**
     * The APK's version code, or -1 when it can't be read.
     */
    public static int getApkVersionCode(String path) {
        // Flag 0 asks only for the basic package fields; a missing file or one that can't be
        // parsed gives null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getApkPackageName(String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    public static int getAppVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    /**
     * Opens the installer on the APK; false when there is no APK.
     */
    public static boolean installApk(File apk) {
        if (!apk.exists()) {
            return false;
        }
        AppUtils.gotoInstall(context, apk);
        return true;
    }

    /**
     * Downloads the file on a thread of its own into the app's cache, telling the listener there.
     */
    public static void download(String url, DownloadListener listener) {
        new Thread(() -> {
            // Every download writes to the same cache file and replaces the previous one.
            File file = new File(context.getCacheDir(), "upgrade.apk");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The length is -1 when the server sends none; then no progress is reported, only
                // the finished file or the error.
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            // Whole percent from the bytes received so far: 50000 of 200000 bytes
                            // gives 5000000 / 200000 = 25. The long arithmetic keeps done * 100
                            // from overflowing an int.
                            listener.onProgress((int) (done * 100 / length));
                        }
                    }
                }
                // Runs only after both streams are closed, so the file is complete. Every listener
                // call happens on the download thread.
                listener.onDownloaded(file);
            } catch (Exception e) {
                listener.onError(e);
            }
        }).start();
    }

    public static void updateProgress(int percentage) {
        Log.i("Upgrade", "downloaded " + percentage + "%");
    }

    public interface DownloadListener {
        void onProgress(int percentage);

        void onError(Throwable throwable);

        void onDownloaded(File file);
    }
}
