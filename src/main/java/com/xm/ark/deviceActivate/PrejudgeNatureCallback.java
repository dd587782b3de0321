package com.xm.ark.deviceActivate;

/**
 * Description：预判断回调
 */
public interface PrejudgeNatureCallback {
    void onPrejudgeResult(PrejudgeNatureBean bean);
}
