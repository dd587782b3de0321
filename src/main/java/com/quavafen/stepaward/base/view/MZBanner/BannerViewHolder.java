/*
 * Banner page contract: createView builds a page view, then onBind fills it with the item for a
 * position.
 */
package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    /**
     * create view
     */
    View createView(Context context);

    /**
     * bind view
     */
    void onBind(Context context, int position, T data);
}
