/*
 * Factory that supplies a BannerViewHolder each time one is requested.
 */
package com.quavafen.stepaward.base.view.MZBanner;

public interface BannerViewHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
