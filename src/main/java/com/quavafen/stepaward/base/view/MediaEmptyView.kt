/*
 * An empty-state placeholder that only inflates its own layout into this LinearLayout, with no
 * behavior beyond what that layout defines.
 */
package com.quavafen.stepaward.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.obraren.company.base.R

class MediaEmptyView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_media_empty_layout, this)
    }
}
