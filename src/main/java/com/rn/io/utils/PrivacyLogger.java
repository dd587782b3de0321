package com.rn.io.utils;

import android.util.Log;

/**
 * Logs the privacy policy that the SDKs start under.
 */
public final class PrivacyLogger {

    private PrivacyLogger() {
    }

    public static void logPolicy(String policy, String detail) {
        Log.i("Privacy", policy + " " + detail);
    }
}
