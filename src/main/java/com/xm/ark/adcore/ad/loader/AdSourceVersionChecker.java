package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;

/**
 * The version of each ad component that is installed, and the least one this SDK needs.
 */
public final class AdSourceVersionChecker {

    private AdSourceVersionChecker() {
    }

    /** Null when no component of the platform is installed. */
    public static VersionInfo getInstalledVersion(String sourceId) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(sourceId);
        return source == null ? null : new VersionInfo(source.getVersionCode(), source.getVersionName());
    }

    /** This SDK asks no least version of a component. */
    public static VersionInfo getRequiredVersion(String sourceId) {
        return new VersionInfo(0, "");
    }

    public static class VersionInfo {
        private final int code;
        private final String name;

        VersionInfo(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
