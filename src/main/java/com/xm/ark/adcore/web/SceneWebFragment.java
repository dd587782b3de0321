/*
 * Shows a SceneSdkWebView in a fragment and loads a page whose URL carries the current ad path's
 * entrance and source as query parameters. initView finds the web view, then initData registers
 * its JavaScript interfaces and does the first load, so setUrl has to be called before initData
 * for that load to have a URL. An ad path selected before initData is kept in pendingAdPath, while
 * one selected afterwards reloads the page at once. Lifecycle and visibility changes are forwarded
 * so the page runs only while the fragment is shown.
 */
package com.xm.ark.adcore.web;

import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseFragment;
import com.xm.ark.adcore.utils.common.UrlUtils;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.support.AdPathSelectListener;
import com.obraren.step_obraren.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class SceneWebFragment extends BaseFragment implements AdPathSelectListener {

    private SceneSdkWebView webView;

    private String url;

    /**
     * A selection made before initData is kept here and wins over defaultAdPath at the first load.
     */
    private SceneAdPath pendingAdPath, defaultAdPath;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    /**
     * Returns a null or empty URL unchanged; otherwise a null path is replaced by a fresh
     * SceneAdPath so both parameters are still appended, with values from its entrance and source
     * getters.
     */
    private String buildUrl(String originalUrl, SceneAdPath sceneAdPath) {
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }

        if (sceneAdPath == null) {
            sceneAdPath = new SceneAdPath();
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringHelper.decode(""), sceneAdPath.getActivityEntrance());
        params.put(StringHelper.decode(""), sceneAdPath.getActivitySource());

        return UrlUtils.appendParams(originalUrl, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initData() {
        if (webView != null) {
            webView.initWebViewInterface();

            SceneAdPath adPath = pendingAdPath != null ? pendingAdPath : defaultAdPath;
            webView.setAdPath(adPath);
            webView.loadWebUrl(buildUrl(url, adPath), true);
        }
    }

    @Override
    protected void initView() {
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            // Lets the web view take the back press, for example to step back through its own
            // history; the fragment's own handling runs only once the view is gone.
            return webView.onBackPress();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
            // Clearing the field makes later back, pause and resume calls skip the destroyed view.
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment resumed while hidden, such as an off-screen pager page, keeps its web view
        // paused.
        if (getUserVisibleHint() && webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onAdPathSelect(SceneAdPath sceneAdPath, boolean isSelect) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringHelper.decode(""));
        stringBuilder.append(isSelect);
        stringBuilder.append(StringHelper.decode(""));
        stringBuilder.append(sceneAdPath != null ? sceneAdPath.toString() : "");

        // Deselection changes nothing; only a selection reloads the page or is stored.
        if (!isSelect) {
            StringHelper.decode("");
            return;
        }

        if (!mIsInitData) {
            StringHelper.decode("");

            //尚未初始化，暂存sceneAdPath，在initData中使用
            this.pendingAdPath = sceneAdPath;
        } else {
            StringHelper.decode("");

            //已初始化，直接刷新页面
            webView.setAdPath(sceneAdPath);
            webView.loadWebUrl(buildUrl(url, sceneAdPath), true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.mIsInitData) {

            //当前可见的时候，才会触发页面的Resume事件
            //隐藏的时候，触发页面的Pause事件

            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }

        }
    }
}
