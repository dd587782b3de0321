package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * A JavaScript interface of a web page, which knows what hosts the page.
 */
public class BaseWebInterface {

    private final IBaseWebViewContainer container;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.container = container;
    }

    public IBaseWebViewContainer getContainer() {
        return container;
    }
}
