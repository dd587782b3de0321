package com.obraren.tool.forceupgrade.bean;

/**
 * The server's upgrade information: the new APK's address, the highest installed version that is
 * to upgrade to it, and whether the upgrade is forced.
 */
public class UpgradeBean {
    private boolean isNeedForceUpdate;
    private int maxVersion;
    private String url;

    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
