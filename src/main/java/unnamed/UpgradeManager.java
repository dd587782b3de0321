/*
 * Drives an app upgrade as a process-wide singleton. checkUpgrade posts to the upgrade endpoint; a
 * reply whose maximum version is not below the installed version code is kept in upgradeBean and
 * passed to handleUpdate. handleUpdate either downloads the APK and caches the reply and file path
 * in preferences, or restores an earlier cached download. It subscribes to activity lifecycle
 * events on the bus, on the restore path only while a stored flag is still false. Lifecycle event
 * 3 shows the upgrade dialog over the top activity, and a finished download can show a loading
 * toast and then verify and install two seconds later. start must run first so that ApkUtils is
 * initialised and the filter is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.core.bus.Bus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.HandlerUtils;
import com.obraren.tool.utils.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 强制升级管理器
 */
public class UpgradeManager {

    public static final String TAG = UpgradeManager.class.getSimpleName();

    /**
     * 获取更新接口URL
     */
    public static final String UPGRADE_URL = StringHelper.decode("");

    /**
     * 默认需要屏蔽显示升级弹框的activity
     */
    private static final List<String> ignoredActivities;

    static {
        // Entries are matched as substrings of Activity.toString() in isIgnoredActivity, so
        // neither the dialog nor the toast appears over an activity whose string form contains one
        // of them.
        ignoredActivities = new ArrayList<>();
        ignoredActivities.add(StringHelper.decode(""));
        ignoredActivities.add(StringHelper.decode(""));
    }

    /**
     * Downloaded or restored APK waiting to be installed; hasApkFile reports whether it is
     * non-null. It is reset to null when install fails, when the APK is not newer, or when the
     * server reply is empty or outdated.
     */
    private File apkFile = null;
    private UpgradeBean upgradeBean;
    private CheckUpgradeDialog upgradeDialog;
    private Activity currentActivity;
    /**
     * Set to false when the user closes, dismisses or accepts the dialog, and by hasApkFile while
     * an APK is pending; nothing in this class sets it back to true.
     */
    private boolean dialogAllowed = true;
    /**
     * Set when dismissing the previous dialog throws; after that, showUpgradeDialog returns at
     * once for the rest of the process.
     */
    private boolean dialogBroken = false;
    private ActivityFilter activityFilter;
    /**
     * These two flags make each dialog-shown event get logged at most once per process.
     */
    private boolean toastLogged = false;
    private boolean dialogShownLogged = false;

    /**
     * 获取单例UpgradeManager
     *
     * @return 单例UpgradeManager
     */
    private static UpgradeManager getInstance() {
        // The holder class loads on the first call, so the instance is created lazily, and class
        // initialisation runs it only once.
        return SingletonHolder.INSTANCE;
    }


    private  UpgradeManager() {
    }

    /**
     * 静态内部类，实现单例模式
     */
    private static class SingletonHolder {
        private static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    /**
     * 启动升级
     *
     * @param context        上下文对象
     * @param activityFilter 过滤器
     */
    public static void start(Context context, ActivityFilter activityFilter) {
        // Only initialises ApkUtils and stores the filter; fetching upgrade info is left to
        // checkUpgrade.
        ApkUtils.init(context);
        getInstance().setActivityFilter(activityFilter);
    }

    public void setActivityFilter(ActivityFilter activityFilter) {
        this.activityFilter = activityFilter;
    }

    /**
     * 是否有待安装的apk
     *
     * @return true-有apk可以安装
     */
    public static boolean hasPendingApk() {
        return getInstance().hasApkFile();
    }

    /**
     * 是否有可安装的apk
     *
     * @return true-有apk可以安装
     */
    private boolean hasApkFile() {
        // Side effect: while dialogAllowed is still true, a pending APK turns it false. From then
        // on, showUpgradeDialog is gated by the APK check alone.
        boolean hasApk = apkFile != null;
        if (dialogAllowed) {
            dialogAllowed = !hasApk;
        }
        return hasApk;
    }

    /**
     * 检查是否有需要安装的apk
     */
    private void checkDownloadedApk() {
        // Runs as the delayed step after the loading toast; with no callback, the only visible
        // effects are on apkFile and the toast.
        verifyAndInstallApk(null);
    }

    /**
     * 验证并安装apk
     */
    private void verifyAndInstallApk(UpgradeCallback callback) {
        // With no APK, the callback gets a failure and no state changes.
        if (!hasApkFile()) {
            if (callback != null) {
                callback.onResult(false, StringHelper.decode(""));
            }
            return;
        }
        int version = ApkUtils.getApkVersionCode(apkFile.getAbsolutePath());
        String pkgName = ApkUtils.getApkPackageName(apkFile.getAbsolutePath());
        // The APK must carry this app's package name; an empty or different name aborts without
        // clearing apkFile.
        if (TextUtils.isEmpty(pkgName) || !pkgName.equals(AppUtils.getAppPackageName())) {
            if (callback != null) {
                callback.onResult(false, StringHelper.decode(""));
            }
            return;
        }
        // Installs only a strictly newer build. For example, APK code 120 over installed 118
        // installs. APK 118 over installed 118 drops the file, closes any dialog and shows a
        // toast.
        if (version > ApkUtils.getAppVersionCode()) {
            // If installApk reports failure, apkFile is cleared and hasPendingApk turns false; on
            // success the file stays set.
            boolean isInstalled = ApkUtils.installApk(apkFile);
            UpgradeLogger.logEvent(StringHelper.decode(""));
            if (!isInstalled) {
                if (callback != null) {
                    callback.onResult(false, StringHelper.decode(""));
                }
                apkFile = null;
            }
        } else {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(false, StringHelper.decode(""));
            }
            ToastUtils.showShort(StringHelper.decode(""));
            apkFile = null;
        }
    }

    /**
     * 处理activity生命周期变化的事件
     *
     * @param event activity生命周期变化事件
     */
    private void onActivityEvent(Integer event) {
        // 只有事件3会尝试在栈顶activity上显示升级弹框
        if (event.equals(3)) {
            // The top activity is read again on every event, so the dialog follows whichever
            // activity is in front; an ignored activity leaves currentActivity unchanged.
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null || isIgnoredActivity(activity)) {
                return;
            }
            currentActivity = activity;
            // No callback is passed here, so results of dialogs shown by lifecycle events are only
            // logged.
            showUpgradeDialog(null);
        }
    }

    /**
     * 判断activity是否需要过滤
     *
     * @param activity 当前activity
     * @return false-activity不需要过滤
     */
    private boolean isIgnoredActivity(Activity activity) {
        // The built-in list is checked before the filter. The filter excludes an activity when
        // accept returns false, and a null filter adds no exclusions.
        String activityName = activity.toString();
        for (String name : ignoredActivities) {
            if (activityName.contains(name)) {
                return true;
            }
        }
        return activityFilter != null && !activityFilter.accept(activity);
    }

    /**
     * 处理更新事件
     *
     * @param callback 升级回调
     */
    private void handleUpdate(UpgradeCallback callback) {
        // A forced update always downloads. An optional update downloads only while a boolean
        // preference is unset, and that preference is set before the download starts, so later
        // optional checks take the restore path even if that download never finished.
        if (upgradeBean.getIsNeedForceUpdate()) {
            //需要强制更新
            registerActivityListener();
            downloadAndCache(callback);
        } else {
            //不需要强制更新
            if (PrefsUtils.getBoolean(StringHelper.decode(""))) {
                restoreCachedUpgrade();
            } else {
                PrefsUtils.putBoolean(StringHelper.decode(""), true);
                registerActivityListener();
                downloadAndCache(callback);
            }
        }
    }

    /**
     * 读取缓存的升级信息并提示用户升级
     */
    private void restoreCachedUpgrade() {
        //之前已经下载好了apk
        String localApkPath = PrefsUtils.getString(StringHelper.decode(""));
        // The APK path and the JSON reply must both be cached. If either is empty, nothing is
        // restored and upgradeBean keeps the value set by fetchUpgradeInfo.
        String strUpgradeBean = PrefsUtils.getString(StringHelper.decode(""));
        if (TextUtils.isEmpty(localApkPath)) {
            return;
        }
        if (TextUtils.isEmpty(strUpgradeBean)) {
            return;
        }
        // The cached reply replaces the freshly fetched upgradeBean, so the dialog is built from
        // the details saved with the downloaded file.
        upgradeBean = JSON.parseObject(strUpgradeBean, UpgradeBean.class);
        // Package name and version of this file are checked only later, in verifyAndInstallApk.
        apkFile = new File(localApkPath);
        // A second stored flag limits this path's subscription to the first time it runs while
        // that flag is false; the flag is set before subscribing.
        if (!PrefsUtils.getBoolean(StringHelper.decode(""))) {
            PrefsUtils.putBoolean(StringHelper.decode(""), true);
            registerActivityListener();
        }
    }

    /**
     * 显示升级加载Toast，2秒后检查并安装apk
     */
    private void showLoadingToast() {
        // Returns when there is no APK or no eligible activity, so the delayed install below runs
        // only after a toast has been shown.
        if (!hasApkFile()) {
            return;
        }

        if (currentActivity == null || isIgnoredActivity(currentActivity)) {
            //当前activity受忽略
            return;
        }

        Application application = Utils.getApp();

        // The toast uses the application context and a custom layout, so it does not depend on
        // currentActivity.
        Toast mToast = new Toast(application);
        mToast.setView(View.inflate(application, R.layout.huyi_dialog_app_upgrade_loading, null));
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();

        // After 2 × 1000 = 2000 ms, checkDownloadedApk verifies and installs the APK.
        HandlerUtils.INSTANCE.postDelayed(() ->
                checkDownloadedApk(), 1000 * 2);
    }

    /**
     * 下载并安装
     *
     * @param callback 升级回调
     */
    private void downloadAndInstall(UpgradeCallback callback) {
        // Second download, started by downloadAndCache when the first file is not newer than the
        // server's maximum. This path neither deletes nor retries, so each check downloads again
        // at most once.
        ApkUtils.download(upgradeBean.getUrl(), new ApkUtils.DownloadListener() {
            @Override
            public void onProgress(int percentage) {
                ApkUtils.updateProgress(percentage);
            }

            @Override
            public void onError(Throwable throwable) {
                UpgradeLogger.logError(StringHelper.decode(""), throwable.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringHelper.decode(""));
                }
            }

            @Override
            public void onDownloaded(File file) {
                int version = ApkUtils.getApkVersionCode(file.getAbsolutePath());
                // Here an unreadable version (-1) is not exempted: with maxVersion 100, a result
                // of -1 reports failure and leaves apkFile unchanged.
                if (upgradeBean.getMaxVersion() >= version) {
                    if (callback != null) {
                        callback.onResult(false, StringHelper.decode(""));
                    }
                    return;
                }
                if (version > ApkUtils.getAppVersionCode()) {
                    apkFile = file;
                    //dialog没有显示的话，自动安装，并且显示Toast提示
                    if (upgradeDialog == null || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                        HandlerUtils.INSTANCE.postDelayed(UpgradeManager.this::showLoadingToast, 0);
                    }
                    PrefsUtils.putString(StringHelper.decode(""), apkFile.getAbsolutePath());
                    UpgradeLogger.logValue(StringHelper.decode(""), version + "");
                }
            }
        });
    }

    /**
     * 保存升级信息并下载apk
     *
     * @param callback 升级回调
     */
    private void downloadAndCache(UpgradeCallback callback) {
        // The reply is cached before the download so that restoreCachedUpgrade can rebuild
        // upgradeBean on a later launch.
        PrefsUtils.putString(StringHelper.decode(""), JSON.toJSONString(upgradeBean));
        ApkUtils.download(upgradeBean.getUrl(), new ApkUtils.DownloadListener() {
            @Override
            public void onProgress(int percentage) {
                ApkUtils.updateProgress(percentage);
            }

            @Override
            public void onError(Throwable throwable) {
                UpgradeLogger.logError(StringHelper.decode(""), throwable.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringHelper.decode(""));
                }
            }

            @Override
            public void onDownloaded(File file) {
                int version = ApkUtils.getApkVersionCode(file.getAbsolutePath());
                // A version of -1 skips this branch. Otherwise a file whose code is not above the
                // server maximum, such as 100 with maxVersion 100, is deleted and fetched once
                // more through downloadAndInstall.
                if (version != -1 && upgradeBean.getMaxVersion() >= version) {
                    //apk版本不高于接口的最大版本，删除后重新下载
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadAndInstall(callback);
                    return;
                }
                // Only a strictly newer APK is kept; its path is stored in preferences for a later
                // restore.
                if (version > ApkUtils.getAppVersionCode()) {
                    apkFile = file;
                    //弹窗没有显示的话，自动安装，并且显示Toast提示
                    if (upgradeDialog == null || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                        HandlerUtils.INSTANCE.postDelayed(UpgradeManager.this::showLoadingToast, 0);
                    }
                    UpgradeLogger.logValue(StringHelper.decode(""), version + "");
                    PrefsUtils.putString(StringHelper.decode(""), apkFile.getAbsolutePath());
                }
            }
        });
    }

    /**
     * 注册拥有生命周期变化事件的listener
     */
    private void registerActivityListener() {
        // Passes no lifecycle owner. Every call adds another observer, and each observer sends the
        // event to onActivityEvent.
        Bus.INSTANCE.observe(Bus.ACTIVITY_EVENT, null, event -> onActivityEvent((Integer) event));
    }

    /**
     * 显示升级对话框
     *
     * @param callback 升级回调
     */
    private void showUpgradeDialog(UpgradeCallback callback) {
        // Continues only if the dialog is still allowed or an APK is pending, the activity is
        // alive, and no earlier dismiss has failed.
        if ((!dialogAllowed && !hasApkFile()) || !isActivityAlive() || dialogBroken) {
            return;
        }
        try {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        } catch (Exception e) {
            dialogBroken = true;
        } finally {
            // The old reference is dropped even when dismiss throws, so a fresh dialog is built
            // every time.
            upgradeDialog = null;
        }

        if (upgradeBean == null) {
            return;
        }
        // Built on currentActivity, which isActivityAlive checked above.
        upgradeDialog = new CheckUpgradeDialog(currentActivity, upgradeBean);
        upgradeDialog.setOnUpgradeListener(new CheckUpgradeDialog.OnUpgradeListener() {
            @Override
            public void onClose() {
                UpgradeLogger.logEvent(StringHelper.decode(""));
                dialogAllowed = false;
                if (callback != null) {
                    callback.onResult(true, StringHelper.decode(""));
                }
            }

            @Override
            public void onUpgrade() {
                // Accepting installs at once only when a download is pending. With no APK,
                // clearing the flag keeps the dialog from reappearing until one arrives.
                dialogAllowed = false;
                UpgradeLogger.logEvent(StringHelper.decode(""));
                if (hasApkFile()) {
                    verifyAndInstallApk(null);
                }
            }

            @Override
            public void onDismiss() {
                UpgradeLogger.logEvent(StringHelper.decode(""));
                dialogAllowed = false;
                if (callback != null) {
                    callback.onResult(true, StringHelper.decode(""));
                }
            }

        });
        try {
            upgradeDialog.show();
            // Which event gets logged depends on whether an APK was ready when the dialog
            // appeared.
            if (hasApkFile()) {
                if (!dialogShownLogged) {
                    UpgradeLogger.logEvent(StringHelper.decode(""));
                    dialogShownLogged = true;
                }
            } else {
                if (!toastLogged) {
                    UpgradeLogger.logEvent(StringHelper.decode(""));
                    toastLogged = true;
                }
            }
        } catch (Exception ex) {
            //ignore
        }
    }

    /**
     * 获取升级信息，如果需要升级，自动下载apk并安装/提示安装
     */
    public static void checkUpgrade() {
        // Public entry point that passes no callback, so results reach the user only through the
        // dialog, toasts and logs.
        getInstance().fetchUpgradeInfo(null);
    }

    /**
     * 获取升级信息，如果需要升级，自动下载apk并安装/提示安装
     *
     * @param callback 升级回调
     */
    private void fetchUpgradeInfo(UpgradeCallback callback) {
        NetworkApi.post(NetworkRequestHelper.buildUrl(UPGRADE_URL))
                .execute(new IResponse<UpgradeBean>() {
                    @Override
                    public void onFailure(String code, String message) {
                        if (callback != null) {
                            callback.onResult(false, StringHelper.decode("") + code + StringHelper.decode("") + message);
                        }
                    }

                    @Override
                    public void onSuccess(UpgradeBean response) {
                        onUpgradeInfo(response);
                    }

                    private void onUpgradeInfo(UpgradeBean bean) {
                        if (bean == null) {
                            if (callback != null) {
                                callback.onResult(false, StringHelper.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            return;
                        }

                        // A client newer than the server maximum clears all upgrade state. For
                        // example, installed 120 with maxVersion 118 clears it, while 118 against
                        // 118 goes on to handleUpdate.
                        if (ApkUtils.getAppVersionCode() > bean.getMaxVersion()) {
                            //客户端版本大于接口返回值的最大版本
                            if (callback != null) {
                                callback.onResult(false, StringHelper.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            return;
                        }
                        upgradeBean = bean;
                        handleUpdate(callback);
                    }

                });
    }

    /**
     * 判断当前activity是否存活
     *
     * @return true-activity存活
     */
    private boolean isActivityAlive() {
        // Both checks matter: a finishing activity is not yet destroyed but should no longer host
        // a new dialog.
        return currentActivity != null
                && !currentActivity.isDestroyed()
                && !currentActivity.isFinishing();
    }

    /**
     * 升级结果回调接口
     */
    public interface UpgradeCallback {

        /**
         * 升级结果
         *
         * @param valid   升级结果是否有效
         * @param message message
         */
        void onResult(boolean valid, String message);

    }

}
