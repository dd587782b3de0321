package com.xm.ark.base.common;

/**
 * What hosts a web page and can close it.
 */
public interface IBaseWebViewContainer {
    void close();
}
