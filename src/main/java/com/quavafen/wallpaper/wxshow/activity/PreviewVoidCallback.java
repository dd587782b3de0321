/*
 * Adapts a no-argument ProviderFunction to the preview activity by calling handleAction, and
 * always returns null.
 */
package com.quavafen.wallpaper.wxshow.activity;

import unnamed.ProviderFunction;

public final class PreviewVoidCallback implements ProviderFunction {
    public final LazyWxShowPreviewActivity activity;

    public PreviewVoidCallback(LazyWxShowPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.handleAction();
        return null;
    }
}
