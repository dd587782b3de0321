package com.xm.ark.base.common.ad;

/**
 * Where an ad page was entered from: the activity's entrance and source, which pages hand on in
 * their URLs.
 */
public class SceneAdPath {

    private final String activityEntrance;
    private final String activitySource;

    public SceneAdPath() {
        this("", "");
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }
}
