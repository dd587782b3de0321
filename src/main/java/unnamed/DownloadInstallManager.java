/*
 * Enqueues file downloads through the system DownloadManager on a worker thread, opens the
 * installer when a download completes, and launches a package when a package broadcast names a key
 * that was requested with autoInstall. The class is a lazily built singleton, and its constructor
 * registers two broadcast receivers on the application context. Shared state: pendingKeys holds
 * keys whose downloads are in flight, autoInstallKeys holds keys still waiting for a launch, and
 * downloadKeys maps download ids to keys. Whenever both lists are empty after a receiver runs,
 * release unregisters both receivers, clears all state and nulls the singleton, so the next
 * getInstance call builds a new instance with new receivers.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstallManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads; release sets it back to null.
     */
    private static volatile DownloadInstallManager instance;

    /**
     * The application context rather than the caller's context, so the singleton does not keep an
     * Activity alive; it is used for the receivers, the system service and toasts.
     */
    private Context context;
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;
    /**
     * Fetched lazily on the first enqueueDownload; the download receiver queries through this same
     * field.
     */
    private DownloadManager downloadManager;

    /**
     * Synchronized because enqueueDownload adds to it on worker threads while the receivers remove
     * from it on the main thread; the same holds for autoInstallKeys.
     */
    private List<String> pendingKeys;
    /**
     * A key stays here until a package broadcast carries a matching name, and while it stays,
     * releaseIfIdle keeps the manager alive even after all downloads are done.
     */
    private List<String> autoInstallKeys;
    /**
     * The completion broadcast carries only the id, so this map turns the id back into the key;
     * entries stay here until release clears them.
     */
    private ConcurrentHashMap<Long, String> downloadKeys;

    /**
     * Private, so instances are built only through getInstance; the receivers start listening from
     * construction onward.
     */
    private DownloadInstallManager(Context context) {
        this.context = context.getApplicationContext();
        pendingKeys = Collections.synchronizedList(new ArrayList<String>());
        autoInstallKeys = Collections.synchronizedList(new ArrayList<String>());
        downloadKeys = new ConcurrentHashMap<Long, String>();
        registerReceivers();
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // The scheme-specific part of the intent data is matched against autoInstallKeys;
                // List.remove drops a single occurrence, so a key added by two autoInstall
                // downloads needs two broadcasts before it is gone.
                if (intent.getAction().equals(StringHelper.getString(""))) {
                    String pkg = intent.getData().getSchemeSpecificPart();
                    if (autoInstallKeys.contains(pkg)) {
                        AppUtils.launchApp(context, pkg);
                        autoInstallKeys.remove(pkg);
                        releaseIfIdle();
                    }
                }
            }
        };
        // The filter sets a data scheme as well as an action, because an intent that carries a
        // data URI does not match a filter without a scheme.
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringHelper.getString(""));
        filter.addDataScheme(StringHelper.getString(""));
        context.registerReceiver(packageReceiver, filter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringHelper.getString(""))) {
                    // The extra defaults to -1 when it is missing; the query then finds no row,
                    // path stays null, and downloadKeys.get returns null, so the removal below
                    // does nothing.
                    long downloadId = intent.getLongExtra(StringHelper.getString(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = null;
                    String path = null;
                    try {
                        c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            // Above M, a URI column is parsed and its path taken; on M and below,
                            // a column is read directly as a file path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uri = c.getString(c.getColumnIndex(StringHelper.getString("")));
                                if (uri != null) {
                                    path = Uri.parse(uri).getPath();
                                }
                            } else {
                                path = c.getString(c.getColumnIndex(StringHelper.getString("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    if (path != null) {
                        AppUtils.gotoInstall(DownloadInstallManager.this.context, new File(path));
                    }
                    // Ids with no mapping, such as downloads enqueued with an empty key, give a
                    // null key, and removing null leaves the list unchanged.
                    String key = downloadKeys.get(downloadId);
                    pendingKeys.remove(key);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(StringHelper.getString("")));
    }

    /**
     * This must run at most once per instance, since a second unregisterReceiver on the same
     * receiver throws IllegalArgumentException; after release, only a new getInstance call gives a
     * listening instance.
     */
    private void release() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingKeys.clear();
        autoInstallKeys.clear();
        downloadKeys.clear();
        instance = null;
    }

    /**
     * For example, once an autoInstall download completes, pendingKeys is empty but
     * autoInstallKeys still holds its key, so release waits until the package broadcast arrives.
     */
    private void releaseIfIdle() {
        if (pendingKeys.isEmpty() && autoInstallKeys.isEmpty()) {
            release();
        }
    }

    public static DownloadInstallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstallManager.class) {
                if (instance == null) {
                    instance = new DownloadInstallManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the thread started by startDownload, so any failure has to post its toast back to
     * the main looper.
     */
    private void enqueueDownload(final String title, String url, String key, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringHelper.getString(""));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = title;
            // A null title falls back to the current time in milliseconds as digits; the suffix is
            // then appended unless the name already ends with it.
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            if (!fileName.endsWith(StringHelper.getString(""))) {
                fileName = fileName + StringHelper.getString("");
            }
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription((title == null ? "" : title) + StringHelper.getString(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringHelper.getString(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // The returned id is what the completion broadcast carries, and downloadKeys maps it
            // back to the key.
            long downloadId = downloadManager.enqueue(request);
            // With an empty key the download and the installer step still happen, but nothing is
            // tracked and autoInstall is ignored.
            if (!TextUtils.isEmpty(key)) {
                downloadKeys.put(downloadId, key);
                pendingKeys.add(key);
                if (autoInstall) {
                    autoInstallKeys.add(key);
                }
            }
        } catch (Exception e) {
            // A rejected URL, for example one whose scheme the Request constructor does not
            // accept, ends up here; string concatenation shows a null title as "null".
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, title + StringHelper.getString(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Each call starts its own thread, so several downloads can be enqueued at once; the shared
     * lists are safe for that.
     */
    public void startDownload(String title, String url, String key, boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title, url, key, autoInstall);
            }
        }).start();
    }
}
