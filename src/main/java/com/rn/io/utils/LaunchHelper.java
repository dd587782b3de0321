package com.rn.io.utils;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.AppStarter;

/**
 * What each launch does with the launch page: the intent it was started with goes to the app's
 * start-up SDK.
 */
public final class LaunchHelper {

    private LaunchHelper() {
    }

    public static void onLaunch(Activity activity) {
        AppStarter.INSTANCE.processIntent(activity.getIntent());
    }
}
