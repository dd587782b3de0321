package com.xm.ark.base.common.ad;

/**
 * An ad request of one ad position.
 */
public class SceneAdRequest {

    private final String adPosition;
    /** The ad path that the request came by. */
    private String activityEntrance;
    private String activitySource;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public void setActivityEntrance(String activityEntrance) {
        this.activityEntrance = activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    public void setActivitySource(String activitySource) {
        this.activitySource = activitySource;
    }
}
