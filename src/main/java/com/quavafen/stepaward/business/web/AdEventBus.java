package com.quavafen.stepaward.business.web;

/**
 * Holds the page's call that waits for the ad video page it opened.
 */
public final class AdEventBus {

    public static final AdEventBus INSTANCE = new AdEventBus();

    private AdVideoCallback listener;

    private AdEventBus() {
    }

    public void setListener(AdVideoCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }
}
