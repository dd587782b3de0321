package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's ad manager, part of the Pangle ad SDK, which is not rebuilt: it makes ad
 * loaders, and a bidding token that names the slot it bids for.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return slot.getCodeId() + ":" + adType;
    }
}
