/*
 * A FrameLayout that adds one TextView, with the text 返回, at its top-start corner. The text view
 * is as tall as the bar, and clicks on it go to a listener set by the caller.
 */
package com.xm.callshow128062.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.xm.callshow128062.dpToPx

/**
 * The screens' title bar: a back button on the left.
 */
class BaseCustomTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Must stay declared above init: property initializers and init blocks run in source order, so
     * init needs backView already built.
     */
    private val backView = TextView(context).apply {
        text = "返回"
        gravity = Gravity.CENTER_VERTICAL
        setPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
    }

    init {
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnBackClickListener(listener: View.OnClickListener) {
        backView.setOnClickListener(listener)
    }
}
