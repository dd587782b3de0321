package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;

import kotlin.Unit;

/**
 * Stand-in for the ad SDK's rewarded ad window, which can't be had: there is no ad network, so
 * the window shows nothing and hands the reward (code 1) on the UI thread at once.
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
        ThreadUtils.runInUIThread(() -> {
            if (onShow != null) {
                onShow.invoke();
            }
            onReward.invoke(REWARDED);
        });
    }
}
