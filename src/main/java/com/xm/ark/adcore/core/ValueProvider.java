package com.xm.ark.adcore.core;

/**
 * desc   : 值提供者
 */
public interface ValueProvider<T> {
    T get();
}
