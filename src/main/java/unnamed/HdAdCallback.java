package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * Hears whether an interactive ad loaded.
 */
public interface HdAdCallback {
    void onLoaded(HdAdData data);

    void onFail(String message);
}
