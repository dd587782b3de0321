package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle's ad loader, part of the Pangle ad SDK, which is not rebuilt. There is no ad
 * network behind it: a slot with a code id is filled with as many plain native ads as it asks for,
 * a slot without one is refused as the network refuses an unknown slot. Answers come on the main
 * thread, as Pangle's do.
 */
public class TTAdNative {
    public static final int ERROR_UNKNOWN_SLOT = 40006;

    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_UNKNOWN_SLOT, "no slot");
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeAd(slot.getCodeId()));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
