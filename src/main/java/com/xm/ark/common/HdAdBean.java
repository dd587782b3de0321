package com.xm.ark.common;

/**
 * An interactive ad as the ad network answers it: the page that the ad opens.
 */
public class HdAdBean {

    private String jumpProtocol;

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }
}
