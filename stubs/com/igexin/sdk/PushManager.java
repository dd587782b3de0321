/*
 * Stand-in for Getui's push SDK (closed, on no public registry). The SDK starts its own service,
 * which registers with Getui's servers and keeps its client id to itself: the app is handed no
 * token, so the stand-in starts nothing.
 */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
