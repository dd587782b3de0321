package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Stand-in for Umeng Share, a closed sign-in service that no registry serves: one instance that
 * keeps its config; asked for a platform's profile, it completes at once with an empty profile
 * (no account of the platform is on this machine), so that the app's sign-in runs on to its
 * server.
 */
public class UMShareAPI {
    /** The action code of a profile request. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    UMShareConfig config;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig shareConfig) {
        config = shareConfig;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>());
    }
}
