package com.xm.ark.channel.library;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel that packaging wrote into the APK's zip comment.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    /** The channel, or null where the APK carries none. */
    public static String readApkChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        } catch (IOException e) {
            return null;
        }
    }
}
