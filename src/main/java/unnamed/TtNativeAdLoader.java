/*
 * Loads one native ad through the TTAdNative API, wraps it in TtNativeAdData and reports success
 * to adListener; when a load fails, it calls loadNext and then loadFailStat. buildAdSlot is shared
 * by loadAd and getBiddingToken, so the token and the load use the same slot settings, and when
 * bidAdm is present the slot carries it. nativeAd is set only when a load succeeds, and destroy
 * and getAdvertisersInformation read it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TtNativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtNativeAdLoader extends BaseAdLoader {

    /**
     * This stays null until onNativeAdLoad delivers a non-empty list, which is why destroy checks
     * it before use.
     */
    private TTNativeAd nativeAd;

    public TtNativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, item, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        if (nativeAd != null){
            nativeAd.destroy();
        }
        super.destroy();
    }

    /**
     * The fixed settings are: code id from positionId, deep links on, a 600x257 image size, native
     * type 2 and one ad; applyAdSlotSettings runs after them and receives the same builder.
     */
    private AdSlot buildAdSlot(){


        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);

        if (!TextUtils.isEmpty(bidAdm)){
            builder.withBid(bidAdm);
        }

        applyAdSlotSettings(builder);


        return builder.build();
    }

    @Override
    protected String getBiddingToken() {
        // The token is built from a freshly built slot with the same settings that loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }



    @Override
    protected void loadAd() {
        getTTAdNative().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load moves on to the next source before the failure is recorded.
                loadNext();
                loadFailStat(code + StringHelper.getString("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> nativeAds) {
                // Only the first ad is used; a null or empty list counts as a failure, just as
                // onError does.
                if (nativeAds != null && !nativeAds.isEmpty()){
                    nativeAd = nativeAds.get(0);
                    // Media extra info is handled before the data wrapper is built and before
                    // onAdLoaded fires.
                    handleMediaExtraInfo(nativeAd.getMediaExtraInfo());
                    nativeAdData = new TtNativeAdData(nativeAd,adListener, TtNativeAdLoader.this);
                    if (adListener != null) adListener.onAdLoaded();
                }else {
                    loadNext();
                    loadFailStat(StringHelper.getString(""));
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // getDeclaredField does not search superclasses, so the field is looked up on nativeAd's
        // superclass and made accessible; a no-argument method declared on that value's runtime
        // class is then invoked and its result cast to JSONObject, and any lookup or cast failure
        // goes to the caller as a Throwable.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringHelper.getString(""));
        field.setAccessible(true);
        Object object = field.get(nativeAd);
        Method method = object.getClass().getDeclaredMethod(StringHelper.getString(""));
        return (JSONObject) method.invoke(object);
    }
}
