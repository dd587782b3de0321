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
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private boolean enableMTrack;
    /** The app's ids and keys at each ad network; the app sets none of them. */
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String kuaiShouAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String tuiaAppKey;
    private String tuiaAppId;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String mustangAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String oppoAppId;
    private String vivoAppId;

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

    /** Whether the install's attribution is worked out in the app: sources then start for non-nature users. */
    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    /** Whether ad scenes are reported: set once an ad scene is tracked. */
    public boolean isEnableMTrack() {
        return enableMTrack;
    }

    public void setEnableMTrack(boolean enableMTrack) {
        this.enableMTrack = enableMTrack;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public String getTuiaAppId() {
        return tuiaAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }
}
