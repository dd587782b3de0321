/*
 * Holds one ad load request's parameters plus its request-control settings and a scene state
 * object. Lombok's @Data generates accessors, equals, hashCode and toString, and fields marked
 * AccessLevel.NONE get only a getter. copy() duplicates a request shallowly, so copies can differ
 * in plain fields while sharing references.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdLoaderListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class AdLoadInfo {
    /****************************** 单次广告参数**********************************/
    private AdWorker worker;
    private int priority;
    private String tag;
    private String posId;
    @Nullable
    private IAdLoaderListener listener;
    private Context context;
    private AdWorkerParams params;

    /****************************** 请求控制参数**********************************/
    private String stgId;
    private int adPositionType;
    private String placeId;
    private boolean autoStrategy;
    private String autoStrategyId;
    private boolean bidStrategy;
    /**
     * No setter is generated, so code outside this class can only read loadCount; copy() carries
     * the current value over.
     */
    @Setter(AccessLevel.NONE)
    private int loadCount;
    private AdSceneState loadState;

    /**
     * copy() passes on the same instance, so every copy sees the same counter, status, request and
     * timing values.
     */
    @Data
    public static class AdSceneState {
        /**
         * 加载计数
         */
        @Setter(AccessLevel.NONE)
        private volatile int counter = 0;
        /**
         * 状态
         */
        @Setter(AccessLevel.NONE)
        private int status;
        /**
         * 请求信息
         */
        private SceneAdRequest request;
        /**
         * 请求配置耗时
         */
        private long requestConfigTimeCost;
    }

    /**
     * Object fields such as worker, listener, params and loadState are shared by reference.
     * Mutating one of them through the copy also affects the original, but reassigning a field on
     * either side does not.
     */
    public AdLoadInfo copy() {
        AdLoadInfo info = new AdLoadInfo();
        info.worker = worker;
        info.priority = priority;
        info.tag = tag;
        info.posId = posId;
        info.listener = listener;
        info.context = context;
        info.params = params;
        info.stgId = stgId;
        info.adPositionType = adPositionType;
        info.placeId = placeId;
        info.autoStrategy = autoStrategy;
        info.autoStrategyId = autoStrategyId;
        info.bidStrategy = bidStrategy;
        info.loadCount = loadCount;
        info.loadState = loadState;
        return info;
    }
}
