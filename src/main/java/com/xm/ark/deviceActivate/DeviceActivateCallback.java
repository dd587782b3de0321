package com.xm.ark.deviceActivate;

/**
 * Description：设备激活结果回调
 */
public interface DeviceActivateCallback {
    void onDeviceActivateResult(DeviceActivateBean deviceActivateBean);
}
