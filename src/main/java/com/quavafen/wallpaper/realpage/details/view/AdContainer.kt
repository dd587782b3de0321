package com.quavafen.wallpaper.realpage.details.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The wallpaper detail's place for an ad.
 */
class AdContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
