package com.xm.ark.channel.library;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * The install channel that the packaging tool writes into each channel's APK, as the APK's zip
 * comment.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    /**
     * The channel of the installed APK, or "" when it carries none.
     */
    public static String readApkChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
