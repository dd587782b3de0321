/*
 * Adapts a ResultCallback to the preview activity by casting the argument to String for
 * handleText; a non-String argument throws ClassCastException. It always returns null.
 */
package com.quavafen.wallpaper.wxshow.activity;

import unnamed.ResultCallback;

public final class PreviewStringCallback implements ResultCallback {
    public final LazyWxShowPreviewActivity activity;

    public PreviewStringCallback(LazyWxShowPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object text) {
        activity.handleText((String) text);
        return null;
    }
}
