package com.xm.ark.adcore.core;

/**
 * The listener that an {@link AdWorker} hands its loaders.
 */
public interface IAdLoaderListener extends IAdListener {
}
