/*
 * Holds one ad's statistics as plain fields with getters and setters. Nothing here checks or
 * derives a value: each field keeps whatever was last set, and one left unset keeps Java's
 * default, null for the strings, 0 for the numbers and false for the flags.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * One ad's statistics: its source, slot, position, session and prices.
 */
public class StatisticsAdBean {
    /**
     * A setter takes null or an empty string as it is, so readers of these ids must allow for
     * both.
     */
    private String sourceId;
    private String placementId;
    /**
     * The numeric type and the string id of the position are set apart; neither is filled from the
     * other.
     */
    private int adPositionType;
    private String adPosId;
    private String sessionId;
    /**
     * The three prices are stored on their own: setting one leaves the others as they were, so an
     * ad that never showed still reports a trueEcpm of 0.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private double trueEcpm;
    /**
     * An int, so it stays 0 until set.
     */
    private int stratifyBestWaiting;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean bidding;
    private boolean install;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The price the platform's config gives. */
    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    /** The price the platform reveals once the ad loaded. */
    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    /** The price the ad earned when shown. */
    public double getTrueEcpm() {
        return trueEcpm;
    }

    public void setTrueEcpm(double trueEcpm) {
        this.trueEcpm = trueEcpm;
    }

    public int getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public void setStratifyBestWaiting(int stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }
}
