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
    SspNativeBannerLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspInteractionFullLoader extends SspLoader {
    SspInteractionFullLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspFullVideoLoader extends SspLoader {
    SspFullVideoLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspOverLoader extends SspLoader {
    SspOverLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspInteractionLoader extends SspLoader {
    SspInteractionLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspSplashLoader extends SspLoader {
    SspSplashLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspIncentiveLoader extends SspLoader {
    SspIncentiveLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspBannerLoader extends SspLoader {
    SspBannerLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}

class SspViewVideoLoader extends SspLoader {
    SspViewVideoLoader(Context c, AdSource s, PositionConfigBean.PositionConfigItem i, IAdListener l, AdWorkerParams p, String id) {
        super(c, s, i, l, p, id);
    }
}
