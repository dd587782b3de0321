package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TtNativeAdData;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * The base of the Pangle (CSJ) loaders: the slot's request, and the native interaction ad shown
 * in a dialog that the user closes.
 */
public abstract class BaseAdLoader extends AdLoader {
    /** The bid that the slot is asked with, when the server bid for it. */
    protected String bidAdm;
    protected TtNativeAdData nativeAdData;

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadAd();
    }

    protected abstract void loadAd();

    protected TTAdNative getTTAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /** Settings that every slot of this app asks with. */
    protected void applyAdSlotSettings(AdSlot.Builder builder) {
        builder.setSupportDeepLink(true);
    }

    protected String getBiddingToken() {
        return null;
    }

    /** The ad's extra information from the platform: this app reads none of it. */
    protected void handleMediaExtraInfo(Map<String, Object> info) {
    }

    protected JSONObject getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(nativeAdData.getTitle())
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> adListener.onAdClosed())
                .show();
        adListener.onAdShowed();
    }

    @Override
    public void destroy() {
        nativeAdData = null;
        super.destroy();
    }
}
