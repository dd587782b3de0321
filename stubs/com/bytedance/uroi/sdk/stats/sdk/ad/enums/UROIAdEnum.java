package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for the ByteDance UROI statistics SDK's enums (the SDK is not served): the values the
 * app names.
 */
public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN { bytedance_pangle, gdt, baidu, other }

    public enum Operate { ad_show, ad_click }

    public enum UnionType { waterfall_target, unknown_price }
}
