package com.xm.ark.deviceActivate;

/**
 * The server's prejudge of an install: whether it came by itself, and the channel it is attributed to.
 */
public class PrejudgeNatureBean {
    public boolean nature;
    public String activityChannel;

    public PrejudgeNatureBean() {
    }

    PrejudgeNatureBean(boolean nature) {
        this.nature = nature;
    }

    public boolean isNature() {
        return nature;
    }
}
