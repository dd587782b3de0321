package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.ark.base.utils.thread.ThreadUtils;

import kotlin.Unit;

/**
 * Stand-in for the ad SDK's rewarded ad window, which can't be had: there is no ad network, so
 * the window shows nothing and hands the reward (code 1) on the UI thread at once.
 */
public final class AdWindowHelper {
    public static final int REWARDED = 1;

    private AdWindowHelper() {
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
