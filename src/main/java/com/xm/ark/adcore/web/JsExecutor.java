package com.xm.ark.adcore.web;

import com.xm.ark.base.utils.thread.ThreadUtils;

import wendu.dsbridge.DWebView;

/**
 * Runs JavaScript in a page, on the main thread.
 */
public final class JsExecutor {

    private JsExecutor() {
    }

    public static void loadJs(DWebView webView, String js) {
        ThreadUtils.runInUIThread(() -> webView.evaluateJavascript(js, null));
    }
}
