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
    /** The app's key at the Shuzilm device-id SDK; without one the OAID comes through MiitHelper. */
    private String shuMengAppKey;
    private String oaid;
    /** Whether installs of apps that clicked download ads bring are reported. */
    private boolean enableAdClickStatisticsInstall = true;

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

    public String getShuMengAppKey() {
        return shuMengAppKey;
    }

    public void setShuMengAppKey(String shuMengAppKey) {
        this.shuMengAppKey = shuMengAppKey;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }
}
