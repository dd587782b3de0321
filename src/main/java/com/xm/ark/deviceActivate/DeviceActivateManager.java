package com.xm.ark.deviceActivate;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;
import com.xm.ark.adcore.core.AdCore;

import unnamed.DeviceInfo;

/**
 * Asks the server about this install: the prejudge (does it come by itself?) before the privacy
 * agreement, and device activation after it.
 */
public final class DeviceActivateManager {

    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    private static final String PREJUDGE_DONE = "prejudge_done";
    private static final String NATURE = "prejudge_nature";
    private static final String CHANNEL = "prejudge_channel";

    /** The phone permission's state that activation reports: 1 granted or not needed, 2 refused. */
    private int status;

    private DeviceActivateManager() {
    }

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param agreed whether the privacy agreement holds already
     */
    public void prejudgeNature(PrejudgeNatureCallback callback, boolean agreed) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/prejudge"))
                .addParam("deviceId", DeviceInfo.getDeviceId(AdCore.getApplication()))
                .addParam("agreed", agreed)
                .execute(new IResponse<PrejudgeNatureBean>() {
                    @Override
                    public void onSuccess(PrejudgeNatureBean bean) {
                        PrefsUtils.putBoolean(PREJUDGE_DONE, true);
                        PrefsUtils.putBoolean(NATURE, bean.isNature());
                        PrefsUtils.putString(CHANNEL, bean.activityChannel);
                        callback.onPrejudgeResult(bean);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Unknown: the install is taken to come by itself, so the user is asked.
                        callback.onPrejudgeResult(new PrejudgeNatureBean(true));
                    }
                });
    }

    public boolean isPrejudgeDone() {
        return PrefsUtils.getBoolean(PREJUDGE_DONE);
    }

    public boolean isNature() {
        return PrefsUtils.getBoolean(NATURE, true);
    }

    public String getActivityChannel() {
        return PrefsUtils.getString(CHANNEL);
    }

    /** Device activation; the callback gets null where it fails. */
    public void activate(int type, DeviceActivateCallback callback) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/activate"))
                .addParam("deviceId", DeviceInfo.getDeviceId(AdCore.getApplication()))
                .addParam("type", type)
                .addParam("status", status)
                .execute(new IResponse<DeviceActivateBean>() {
                    @Override
                    public void onSuccess(DeviceActivateBean bean) {
                        callback.onDeviceActivateResult(bean);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callback.onDeviceActivateResult(null);
                    }
                });
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
