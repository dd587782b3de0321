package com.obraren.wallpapersdk.media;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content URI for a wallpaper file that other apps (the phone's wallpaper pickers) may read.
 */
public final class MediaUriHelper {
    private MediaUriHelper() {
    }

    /** The URI from the app's wallpaper file provider, or null for a file outside its paths. */
    public static Uri getFileUri(Activity activity, String path) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".wallpaper.provider", new File(path));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
