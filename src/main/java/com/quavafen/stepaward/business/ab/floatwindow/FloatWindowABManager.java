/*
 * Singleton that loads the floating-window A/B bean at most once per day by network and hands it
 * to waiting callers. init creates the storage. It then either posts a request, when the stored
 * day-of-year differs from today, or restores the bean saved in preferences. Both paths end in
 * notifyCallbacks, which clears the pending flag and drains callbacks queued by runWhenReady;
 * until init has finished one path, queued callbacks do not fire. Callers test the bean's group
 * against groupName with isGroupMatch or isSameGroup.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowABManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FloatWindowABManager instance;
    private FloatWindowABStorage storage;
    private FloatWindowABBean currentBean;
    private List<FloatWindowABCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Starts true so callbacks registered before init completes are queued rather than given a
     * null bean.
     */
    private boolean pending = true;  // 是否正在请求数据
    public static final String groupName = StringHelper.decode("");

    private FloatWindowABManager() {
    }

    public static FloatWindowABManager getInstance() {

        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }
        return instance;
    }

    public FloatWindowABBean getCurrentBean() {
        return currentBean;
    }

    /**
     * A null bean counts as a match here, whereas isSameGroup treats null as no match; both
     * compare ignoring case.
     */
    public boolean isGroupMatch(FloatWindowABBean currentBean) {
        if (currentBean == null) {
            return true;
        }
        return groupName.equalsIgnoreCase(currentBean.getGroup());
    }

    public boolean isSameGroup(FloatWindowABBean bean) {
        if (bean == null) {
            return false;
        }
        return groupName.equalsIgnoreCase(bean.getGroup());
    }

    public void init(Context context) {
        // 缓存存储模块初始化
        storage = new FloatWindowABStorage(context.getApplicationContext());
        // 本地缓存可用，有命中结果，走缓存结果，不发请求
        // 访问网络，并缓存结果，恢复AB状态，走AB逻辑
        if (shouldRequestFromNetwork()) {
            // Success stores the bean and stamps today; failure restores the cached bean so queued
            // callbacks still fire. Failure stamps nothing, so the next init retries the request.
            requestFromNetwork(context);
        } else {
            restoreCachedBean();
        }
    }

    /**
     * 通过SharePreference恢复缓存
     */
    private void restoreCachedBean() {
        currentBean = storage.loadBean();
        notifyCallbacks();
    }

    /**
     * 从服务端获取AB配置，保存到SharePreference中
     */
    private void requestFromNetwork(final Context context) {
        FloatWindowABRequest.fetchFloatWindowAB(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean data) {
                onRequestSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                restoreCachedBean();
            }

            public void onRequestSuccess(FloatWindowABBean data) {
                currentBean = data;
                // Stamping today makes later init calls on the same day skip the network and read
                // this saved copy.
                saveBean(data);
                notifyCallbacks();
            }
        });
    }

    /**
     * 通知等待状态的回调
     */
    private void notifyCallbacks() {
        pending = false;
        // Every queued callback receives the same bean, then the queue is cleared so none fires
        // twice.
        if (pendingCallbacks.size() > 0) {
            for (FloatWindowABCallback callback : pendingCallbacks) {
                callback.onBeanReady(currentBean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * 缓存
     */
    private void saveBean(FloatWindowABBean data) {
        storage.saveBean(data);
        storage.markRefreshedToday();

    }

    private boolean shouldRequestFromNetwork() {
        return !storage.isRefreshedToday();
    }

    /**
     * 当数据获取完成后回调
     */
    public void runWhenReady(FloatWindowABCallback callback) {
        // Once loading has finished, callbacks run at once with the current bean, which may be
        // null.
        if (pending) {
            pendingCallbacks.add(callback);
        } else {
            callback.onBeanReady(currentBean);
        }

    }

    public interface FloatWindowABCallback {
        void onBeanReady(FloatWindowABBean bean);
    }

    private static final class FloatWindowABStorage {

        // 缓存刷新时间
        private static final String dayKey = StringHelper.decode("");
        private static final String beanKey = StringHelper.decode("");

        private static final String legacyKey = StringHelper.decode("");

        /**
         * The context is not kept; all reads and writes go through static PrefsUtils calls.
         */
        private FloatWindowABStorage(Context context) {
        }

        /**
         * 按照今天是第几天判断本地是否需要缓存
         *
         * @return true：今天已刷新过缓存
         */
        private boolean isRefreshedToday() {
            // Compares only the day of year. The default of -1 never matches, so a first run
            // requests. Stored 45 and today 45 means refreshed; today 46 means request again.
            return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == PrefsUtils.getInt(dayKey, -1);
        }

        private void markRefreshedToday() {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            PrefsUtils.putInt(dayKey, today);
        }

        private void saveBean(FloatWindowABBean data) {
            // Stored as a JSON string, which loadBean turns back into a bean with
            // FloatWindowABBean.parse.
            PrefsUtils.putString(beanKey, data.toJsonString());
        }

        private FloatWindowABBean loadBean() {
            return FloatWindowABBean.parse(PrefsUtils.getString(beanKey));
        }

    }


}
