package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * Stand-ins for the loaders of the ad SDK's own SSP network, an ad service that is not rebuilt:
 * there is no SSP here, so every request of theirs goes unfilled and the chain moves on.
 */
abstract class SspLoader extends AdLoader {
    static final int NO_FILL = -100;

    SspLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
              IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadFailStat(NO_FILL, positionId);
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
    }
}

class SspNativeBannerLoader extends SspLoader {
    SspNativeBannerLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspInteractionFullLoader extends SspLoader {
    SspInteractionFullLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspFullVideoLoader extends SspLoader {
    SspFullVideoLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspOverLoader extends SspLoader {
    SspOverLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspInteractionLoader extends SspLoader {
    SspInteractionLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspSplashLoader extends SspLoader {
    SspSplashLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspIncentiveLoader extends SspLoader {
    SspIncentiveLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspBannerLoader extends SspLoader {
    SspBannerLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}

class SspViewVideoLoader extends SspLoader {
    SspViewVideoLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}
