/*
 * Base type for ad sources. It keeps a volatile ready flag that is set by initSucceed() and
 * initFailed() and read by isReady(). Subclasses must supply getSourceType() and init(); every
 * other method is an overridable default.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringHelper;

/**
 * 广告来源抽象类
 */
public abstract class AdSource {
    /**
     * 初始化是否成功
     */
    private volatile boolean ready;

    protected boolean needHandleActivityStart = true;

    @Deprecated
    public boolean canCache(int sourceType) {
        return true;
    }

    /**
     * 是否为视频类型广告
     */
    @Deprecated
    public boolean isVideoAd(int sceneAdId) {
        return false;
    }

    /**
     * 是否已经初始化完成
     *
     * @return true：初始化成功可以开始请求广告
     * <br>
     * false：未初始化或者初始化失败
     */
    public boolean isReady() {
        // ready is volatile, so a result written by an initializing thread is seen by threads
        // checking here; it starts false.
        return ready;
    }

    protected void initFailed() {
        ready = false;
    }

    public void initSucceed() {
        ready = true;
    }

    public int getVersionCode() {
        return 0;
    }


    public String getVersionName() {
        return null;
    }

    public abstract String getSourceType();


    public String getRealSourceType() {
        // By default the real type is the same as getSourceType(), and setRealSourceType stores
        // nothing here.
        return getSourceType();
    }


    public void setRealSourceType(String realSourceType) {
    }

    public void personalEnable(boolean personalEnable) {
        String message = getSourceType() +
                StringHelper.decode("");
    }

    public abstract void init(Context application, SceneAdParams config);

    /**
     * No-op hook that subclasses can override to run work once an Activity is available.
     */
    public void initWhenActivityStart(Activity activity) {

    }
}
