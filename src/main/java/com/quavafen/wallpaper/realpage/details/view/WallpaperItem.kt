/*
 * Stacks a center-cropped picture under a centered lock icon; bind keeps the record and loads its
 * sourceUrl through Glide, and isUnlocked shows or hides the lock.
 */
package com.quavafen.wallpaper.realpage.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperSourceBean

/**
 * One wallpaper on the detail page: its picture, and a lock until an ad unlocks it.
 */
class WallpaperItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val picture = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val lock = ImageView(context).apply { setImageResource(R.drawable.wallpaper_icon_lock) }

    /**
     * Reading data or calling getWallpaperType before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: WallPaperSourceBean.RecordsBean
        private set

    /**
     * Starts false with the lock visible, so a new item stays locked until this is set true.
     */
    var isUnlocked = false
        set(value) {
            field = value
            lock.visibility = if (value) GONE else VISIBLE
        }

    init {
        addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(lock, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun bind(record: WallPaperSourceBean.RecordsBean) {
        data = record
        // Glide.with(this) ties the load to the view's host, and a new load into the same view
        // cancels the earlier one, so a rebound item shows only its latest record.
        Glide.with(this).load(record.sourceUrl).placeholder(R.drawable.icon_lazy_home_loading).into(picture)
    }

    fun getWallpaperType() = data.type
}
