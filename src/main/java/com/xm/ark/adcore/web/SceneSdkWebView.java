package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quavafen.stepaward.business.web.AdWebBridge;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;

import wendu.dsbridge.DWebView;

/**
 * The ad SDK's web page: a DSBridge web view with the page's JavaScript interfaces, on the ad path
 * it was entered from. Closing the page finishes the Activity that shows it.
 */
public class SceneSdkWebView extends DWebView implements IBaseWebViewContainer {

    private SceneAdPath adPath;
    private AdWebBridge adBridge;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's interfaces: the ad bridge, through which it loads and shows ads, and Tuia's. */
    public void initWebViewInterface() {
        adBridge = new AdWebBridge(getContext(), this);
        addJavascriptObject(adBridge, null);
        addJavascriptInterface(new TuiAHdWebInterface(getContext(), this, this), TuiAHdWebInterface.NAME_INTERFACE);
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    /**
     * @param showLoading whether the page shows that it loads (this view has no loading view)
     */
    public void loadWebUrl(String url, boolean showLoading) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** Goes back a page; false where the page has none to go back to. */
    public boolean onBackPress() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        if (adBridge != null) {
            adBridge.destroy();
        }
        super.destroy();
    }

    @Override
    public void close() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
