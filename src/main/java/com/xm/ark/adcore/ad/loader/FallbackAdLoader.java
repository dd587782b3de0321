/*
 * Serves a platform slot that no loader of this app handles: a load reports failure 502 with the
 * slot id and moves on at once, and a show does nothing.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * The loader of a platform slot that no loader of this app serves: it loads nothing.
 */
public class FallbackAdLoader extends AdLoader {

    public FallbackAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                            IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadFailStat(502, positionId);
        // Called straight from load, so the chain advances within the same call.
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    public boolean isSupportCache() {
        // Without cache support it also does no preloading and stays out of the share pool.
        return false;
    }
}
