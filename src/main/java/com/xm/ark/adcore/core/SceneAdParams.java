package com.xm.ark.adcore.core;

import java.util.List;

import unnamed.DoneCallback;

/**
 * The app's parameters of its ad SDK.
 */
public class SceneAdParams {

    private DoneCallback privacyPolicyListener;
    private List<String> privacyActivityChannel;
    private int privacyMode;
    private int privacyDialogStyle;

    /** Runs when the user refuses the privacy policy from the exit dialog. */
    public DoneCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public void setPrivacyPolicyListener(DoneCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    /** Activity channels whose installs are asked for the agreement whatever the prejudge says. */
    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public void setPrivacyActivityChannel(List<String> privacyActivityChannel) {
        this.privacyActivityChannel = privacyActivityChannel;
    }

    /** 0: the prejudge decides whether the dialog shows; otherwise it always shows. */
    public int getPrivacyMode() {
        return privacyMode;
    }

    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
    }

    /** 0: the plain second-confirmation dialog; otherwise the green one. */
    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public void setPrivacyDialogStyle(int privacyDialogStyle) {
        this.privacyDialogStyle = privacyDialogStyle;
    }
}
