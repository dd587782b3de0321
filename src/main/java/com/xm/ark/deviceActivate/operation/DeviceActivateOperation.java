/*
 * Keeps the device's operation mode in PrefsUtils and asks the server for it. queryStatus posts
 * the device id and whether the operation's agreement was given, stores the server's flag and then
 * reports isOperationMode. isOperationMode needs both that flag and the local enabled switch.
 * handlePrivacy shows the privacy dialog and stores agreement, which the next queryStatus sends
 * along.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyResultCallback;

import unnamed.DeviceInfo;

/**
 * The device operation: where the server puts this device in operation mode, the operation takes
 * the launch over, the privacy agreement included.
 */
public final class DeviceActivateOperation {

    /**
     * The local switch; while unset, it counts as on.
     */
    private static final String ENABLED = "device_operation_enabled";
    private static final String AGREED = "device_operation_agreed";
    /**
     * The server's last answer; false until one arrives.
     */
    private static final String STATUS = "device_operation_status";

    private static final DeviceActivateOperation INSTANCE = new DeviceActivateOperation();

    private DeviceActivateOperation() {
    }

    public static DeviceActivateOperation getInstance() {
        return INSTANCE;
    }

    public boolean isOperationMode() {
        // Example: the server answered true but setEnabled(false) was called, so the result is
        // false.
        return PrefsUtils.getBoolean(STATUS) && PrefsUtils.getBoolean(ENABLED, true);
    }

    /** Asks the server whether this device runs in operation mode. */
    public void queryStatus(OperationListener listener) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/operation"))
                .addParam("deviceId", DeviceInfo.getDeviceId(Utils.getApp()))
                .addParam("agreed", PrefsUtils.getBoolean(AGREED))
                .execute(new IResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean status) {
                        // A null answer is stored as false; Boolean.TRUE.equals avoids unboxing
                        // null.
                        PrefsUtils.putBoolean(STATUS, Boolean.TRUE.equals(status));
                        listener.onResult(isOperationMode());
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure the stored status stays as it was.
                        listener.onFailure();
                    }
                });
    }

    /** In operation mode the agreement is asked for the operation. */
    public void handlePrivacy(Activity activity, PrivacyResultCallback callback) {
        // Status 0 reports the dialog as shown before the user can choose.
        callback.onStatus(0);
        // On refusal only status 2 is reported; onContinue is not called.
        new PrivacyAgreementDialog(activity).showDialog(() -> {
            // Agreement is saved first, so the next status query reports it.
            setAgreed(true);
            callback.onStatus(1);
            callback.onContinue();
        }, () -> callback.onStatus(2));
    }

    public void setAgreed(boolean agreed) {
        PrefsUtils.putBoolean(AGREED, agreed);
    }

    public void setEnabled(boolean enabled) {
        PrefsUtils.putBoolean(ENABLED, enabled);
    }
}
