/*
 * Stand-in for Meizu's push SDK (closed, on no public registry). Its registration answers by a
 * broadcast to the app's own push receiver, which this app does not declare: the stand-in takes
 * the registration and answers nothing.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
