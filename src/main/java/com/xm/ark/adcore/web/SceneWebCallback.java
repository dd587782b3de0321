/*
 * Receives a web page's load progress, completion, loaded URL and errors.
 */
package com.xm.ark.adcore.web;

public interface SceneWebCallback {

    void onProgress(int progress);

    void onComplete();

    void onPageLoad(String url);

    void onError(String errorMsg);
}
