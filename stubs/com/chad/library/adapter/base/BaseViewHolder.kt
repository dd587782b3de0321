/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (2.x is not served): the app's
 * adapters run on the served 3.x library, whose holder lives in another package and names one
 * setter otherwise.
 */
package com.chad.library.adapter.base

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

open class BaseViewHolder(view: View) : com.chad.library.adapter.base.viewholder.BaseViewHolder(view) {

    fun setBackgroundRes(@IdRes viewId: Int, @DrawableRes backgroundRes: Int): BaseViewHolder {
        setBackgroundResource(viewId, backgroundRes)
        return this
    }
}
