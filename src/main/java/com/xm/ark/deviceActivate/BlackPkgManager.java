package com.xm.ark.deviceActivate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.FingerprintStorage;

/**
 * Description：黑包管理
 */
public class BlackPkgManager {

    public static final String LOG_TAG = StringHelper.decode("");
    /** 是否正在加载 */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /** 是否已完成一次查询 */
    private final AtomicBoolean fetched = new AtomicBoolean(false);
    /** 待通知回调的队列，线程安全 */
    private final List<BlackPkgCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /** pkgNames 中第一个已安装的包名 */
    private String installedPkg = null;
    /** pkgNamesStore 中已安装的包名 */
    private final Set<String> storeInstalledPkgs = new CopyOnWriteArraySet<>();

    private BlackPkgManager() {
    }

    private static final class InstanceHolder {
        private static final BlackPkgManager INSTANCE = new BlackPkgManager();
    }

    public static BlackPkgManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 加载黑包包名。
     * 先从本地缓存读取，缓存未命中时请求网络配置；
     * 结果通过回调返回已安装的包名，无则为 null。
     */
    public void loadBlackPkgs(final Context context, final BlackPkgCallback callback) {
        final String tag = StringHelper.decode("");

        if (fetched.get()) {
            String msg = StringHelper.decode("") + installedPkg + StringHelper.decode("");
            callback.onResult(installedPkg);
            return;
        }

        pendingCallbacks.add(callback);

        if (loading.get()) {
            return;
        }
        if (!AdCore.isNetRequestDisabled()) {
            loading.set(true);
        }


        final String cacheData = FingerprintStorage.getBlackPkgData();
        BlackPkgBean cacheBean = parseBean(cacheData);
        if (cacheBean != null) {
            if (AdCore.isDebug()) {
                String msg = StringHelper.decode("") + FingerprintStorage.getBlackPkgData();
            }
            if (cacheBean.pkgNames == null && cacheBean.pkgNamesTest == null && cacheBean.pkgNamesStore == null) {
                fetched.set(true);
                notifyCallbacks(null);
                return;
            }
            handleBean(context, cacheBean, null);
            return;
        }

        StringHelper.decode("");
        final BlackPkgNetController netController = new BlackPkgNetController(context);
        netController.fetchBlackPkgConfig(
                response -> handleResponse(context, netController, response),
                error -> onConfigError(error)
        );
    }


    private void handleResponse(Context context, BlackPkgNetController netController, String response) {
        BlackPkgBean bean = parseBean(response);
        if (bean != null && (bean.pkgNames != null || bean.pkgNamesTest != null || bean.pkgNamesStore != null)) {
            handleBean(context, bean, netController);
            FingerprintStorage.saveBlackPkgData(response);
            return;
        }
        fetched.set(true);
        notifyCallbacks(null);
        FingerprintStorage.saveBlackPkgData(StringHelper.decode(""));
    }

    private void handleBean(final Context context, final BlackPkgBean bean,
                            final BlackPkgNetController netController) {
        final String tag = StringHelper.decode("");

        installedPkg = null;
        if (bean.pkgNames != null && bean.pkgNames.size() > 0) {
            for (String pkg : bean.pkgNames) {
                if (AppUtils.isAppInstall(AdCore.getApplication(), pkg)) {
                    installedPkg = pkg;
                    break;
                }
            }
        }
        String msg = StringHelper.decode("") + installedPkg;

        cacheStorePkgs(bean);
        if (AdCore.isNetRequestDisabled()) {
            notifyCallbacks(installedPkg);
            return;
        }
        if (TextUtils.isEmpty(installedPkg)) {
            dispatchResult(null, context, bean, netController);
        } else {
            requestBlackPkg(context, null, netController, StringHelper.decode(""),
                    response -> onTestPkgResponse(context, bean, netController, response),
                    error -> onTestPkgError(context, bean, netController, error));
        }
    }

    /**
     * 缓存已安装的应用市场包包名
     */
    private void cacheStorePkgs(BlackPkgBean bean) {
        storeInstalledPkgs.clear();
        if (bean.pkgNamesStore != null && bean.pkgNamesStore.size() > 0) {
            for (String pkg : bean.pkgNamesStore) {
                if (AppUtils.isAppInstall(AdCore.getApplication(), pkg)) {
                    storeInstalledPkgs.add(pkg);
                }
            }
        }
        if (AdCore.isDebug()) {
            String msg = StringHelper.decode("") + JSON.toJSONString(storeInstalledPkgs);
        }
    }

    /**
     * 通知所有等待回调并清空队列
     */
    private void notifyCallbacks(String result) {
        for (BlackPkgCallback callback : pendingCallbacks) {

            callback.onResult(result);
        }
        pendingCallbacks.clear();
        String msg = StringHelper.decode("") + result;
    }

    /**
     * 包名请求成功后分发结果
     */
    private void onTestPkgResponse(Context context, BlackPkgBean bean,
                                   BlackPkgNetController netController, JSONObject response) {
        String msg = StringHelper.decode("") + installedPkg;
        dispatchResult(installedPkg, context, bean, netController);
    }

    private void onTestPkgError(Context context, BlackPkgBean bean,
                                BlackPkgNetController netController, VolleyError error) {
        String msg = StringHelper.decode("") + installedPkg;
        dispatchResult(installedPkg, context, bean, netController);
    }

    private void onConfigError(VolleyError error) {
        fetched.set(true);
        notifyCallbacks(null);
        FingerprintStorage.saveBlackPkgData(StringHelper.decode(""));
    }

    private List<String> filterTestPkgs(BlackPkgBean bean) {
        List<String> installedTestPkgs = null;
        if (bean.pkgNamesTest != null && bean.pkgNamesTest.size() > 0) {
            installedTestPkgs = new ArrayList<>();
            for (String pkg : bean.pkgNamesTest) {
                if (AppUtils.isAppInstall(AdCore.getApplication(), pkg)) {
                    installedTestPkgs.add(pkg);
                }
            }
        }
        return installedTestPkgs;
    }

    /**
     * 过滤设备上已安装的测试包，发起测试包网络请求
     */
    private void requestTestPkgs(BlackPkgBean bean, Context context, BlackPkgNetController netController) {
        List<String> installedTestPkgs = filterTestPkgs(bean);
        if (AdCore.isDebug()) {
            String msg = StringHelper.decode("") + JSON.toJSONString(installedTestPkgs);
        }
        if (installedTestPkgs != null && installedTestPkgs.size() > 0) {
            requestBlackPkg(context, installedTestPkgs, netController, StringHelper.decode(""),
                    null,
                    null);
        }
    }

    /**
     * 在后台线程中过滤已安装测试包并发起请求
     */
    private void runInBackground(Context context, BlackPkgBean bean, BlackPkgNetController netController) {
        ThreadUtils.runInGlobalWorkThread(() -> requestTestPkgs(bean, context, netController));
    }

    /**
     * 标记查询完成，通知所有等待回调，并在后台处理测试包
     */
    private void dispatchResult(String result, Context context, BlackPkgBean bean,
                                BlackPkgNetController netController) {
        fetched.set(true);
        notifyCallbacks(result);
        runInBackground(context, bean, netController);
    }

    private BlackPkgBean parseBean(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                return JSON.parseObject(data, BlackPkgBean.class);
            } catch (Exception e) {
            }
        }
        return null;
    }

    private void requestBlackPkg(Context context, List<String> pkgNames,
                                 BlackPkgNetController netController, String tag,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        BlackPkgNetController controller =
                netController != null ? netController : new BlackPkgNetController(context);
        controller.requestPkgCheck(installedPkg, pkgNames, listener, errorListener);
        if (AdCore.isDebug()) {
            String msg = StringHelper.decode("") + tag + StringHelper.decode("")
                    + installedPkg + StringHelper.decode("")
                    + JSON.toJSONString(pkgNames);
        }
    }

    /**
     * @return pkgNamesStore 中已安装的包名
     */
    public Set<String> getStorePkgs() {
        return storeInstalledPkgs;
    }

    /**
     * @return pkgNames 中第一个已安装的包名，无则返回 null
     */
    public String getInstalledPkg() {
        return installedPkg;
    }

    public interface BlackPkgCallback {
        void onResult(String pkgName);
    }
}
