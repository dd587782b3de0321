/*
 * JavaScript bridge for ad pages shown in a WebView. Each @JavascriptInterface method can be
 * called by page script, and @Keep stops shrinking from renaming them. The constructor hands the
 * context, WebView and container to BaseWebInterface. close() reads the container back from it,
 * and reward() flips a shared static flag.
 */
package com.xm.ark.adcore.ad.loader.tuia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.obraren.step_obraren.StringHelper;

import unnamed.RewardState;

/**
 * 推啊页面在 WebView 中使用的 JS 接口
 */
@Keep
public class TuiAHdWebInterface extends BaseWebInterface {

    public static final String NAME_INTERFACE = StringHelper.decode("");

    public TuiAHdWebInterface(Context context, WebView webview,
                              IBaseWebViewContainer component) {
        super(context, webview, component);
    }

    @JavascriptInterface
    public void close() {
        // getContainer() can return null, and the close call is skipped in that case rather than
        // throwing.
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
        StringHelper.decode("");
    }

    @JavascriptInterface
    public void reward(String data) {
        // Sets the shared static RewardState.rewarded to true whatever data contains; nothing in
        // this class resets it.
        RewardState.rewarded = true;
        String message = StringHelper.decode("") + data;
    }
}
