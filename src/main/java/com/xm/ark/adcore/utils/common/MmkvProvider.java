/*
 * Gives the ad layer its MMKV stores by id, handing each lookup to MMKVUtils.mmkvWithID.
 */
package com.xm.ark.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

/**
 * The ad layer's MMKV stores.
 */
public final class MmkvProvider {

    private MmkvProvider() {
    }

    public static MMKV mmkvWithId(String id) {
        return MMKVUtils.mmkvWithID(id);
    }
}
