package com.xm.ark.ext;

import com.xm.ark.adcore.ad.listener.SimpleAdListener;

/**
 * An ad listener that also hears, where the ad gives them, its click, a failed show and a
 * rewarded video's moments; it hears nothing until a subclass overrides what it wants to hear.
 */
public class SimpleAdListenerExt extends SimpleAdListener {
    public void onAdClicked() {
    }

    public void onAdShowFailed() {
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinish() {
    }

    public void onVideoFinish() {
    }

    public void onSkippedVideo() {
    }
}
