package com.quavafen.stepaward.business.web;

import wendu.dsbridge.CompletionHandler;

/**
 * Answers a web page's bridge calls.
 */
public final class DouYinWebInterface {

    private DouYinWebInterface() {
    }

    /** Answers the page with the result. */
    static void complete(CompletionHandler handler, String result) {
        handler.complete(result);
    }
}
