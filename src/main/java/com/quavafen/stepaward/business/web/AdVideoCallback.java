package com.quavafen.stepaward.business.web;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import wendu.dsbridge.CompletionHandler;

/**
 * Answers the page's call once the ad video page it opened is done.
 */
public class AdVideoCallback implements Function0<Unit> {

    private final CompletionHandler handler;

    public AdVideoCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public Unit invoke() {
        return AdWebBridge.completeAdVideo(handler);
    }
}
