package com.xm.ark.deviceActivate;

/**
 * The server's answer to device activation.
 */
public class DeviceActivateBean {
    /** The channel the install is attributed to. */
    public String activityChannel;
    /** Whether the install came by itself rather than through an ad. */
    public boolean isNatureChannel;
    public String winningIdea;
}
