package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * The server's lists of packages to look for: those that mark a device, test packages and app
 * stores.
 */
public class BlackPkgBean {
    public List<String> pkgNames;
    public List<String> pkgNamesTest;
    public List<String> pkgNamesStore;
}
