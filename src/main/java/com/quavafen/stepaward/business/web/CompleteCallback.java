/*
 * Adapts a ResultCallback to a bridge call by passing the result, cast to String, with the stored
 * handler to DouYinWebInterface.complete.
 */
package com.quavafen.stepaward.business.web;

import unnamed.ResultCallback;

import wendu.dsbridge.CompletionHandler;

public final class CompleteCallback implements ResultCallback {
    public final CompletionHandler handler;

    public CompleteCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object result) {
        DouYinWebInterface.complete(handler, (String) result);
        return null;
    }
}
