package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import kotlin.Unit;

/**
 * The rewarded ad window: loads the position's ad through the app's ad layer into the container,
 * shows it once loaded, and hands the reward (code 1) once the user has watched it and closed it.
 */
public final class AdWindowHelper {
    public static final int REWARDED = 1;

    private AdWindowHelper() {
    }

    /** An ad worker of the app's own ad layer for the request, whose listener is set later. */
    public static AdWorkerExt createAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        return new AdWorkerExt(activity, request, params);
    }

    public static void loadAd(Activity activity, String positionId, FrameLayout container,
                              ResultCallback<Integer, Unit> onReward, ProviderFunction<Unit> onShow,
                              ResultCallback<String, Unit> onFail) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorkerExt worker = createAdWorker(activity, new SceneAdRequest(positionId), params);
        worker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                worker.show(activity);
            }

            @Override
            public void onAdFailed(String message) {
                if (onFail != null) {
                    onFail.invoke(message);
                }
            }

            @Override
            public void onAdShowed() {
                if (onShow != null) {
                    onShow.invoke();
                }
            }

            @Override
            public void onAdClosed() {
                onReward.invoke(REWARDED);
            }
        });
        worker.load();
    }
}
