/*
 * One shared reporter posts a channel number and a token to the device/push_token path. The answer
 * is ignored, so a failed report is neither retried nor surfaced.
 */
package com.obraren.stepaward.push;

import android.content.Context;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;

/**
 * Hands the server the token under which a push channel (2 the app's own, 4 OPPO, 6 vivo) reaches
 * this phone.
 */
public final class PushTokenReporter {
    private static final PushTokenReporter INSTANCE = new PushTokenReporter();

    private PushTokenReporter() {
    }

    /**
     * The context is unused, and every caller gets the same instance.
     */
    public static PushTokenReporter getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * PushRouteHelper.init passes channel 2 with the device id as the token.
     */
    public void reportToken(int channel, String token) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("device/push_token"))
                .addParam("channel", channel)
                .addParam("token", token)
                .execute(new IResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean accepted) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
