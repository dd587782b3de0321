/*
 * Inflates a layout into this FrameLayout and exposes three of its child views as public nullable
 * properties, looked up once during construction. The one- and two-argument constructors pass null
 * attributes and a zero style into the three-argument one, so inflation, the dimension read and
 * the lookups happen the same way however the view is created.
 */
package com.quavafen.stepaward.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cn.obraren.company.base.R

class PercentageView : FrameLayout {

    /**
     * Filled in the constructor from a dimension resource; getDimension returns it already
     * converted to pixels.
     */
    private var dimenPx = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_percentage_layout, this)
        dimenPx = resources.getDimension(R.dimen.base_dp_126);
        // Runs after inflation, because the lookups only find ids that the inflated layout has
        // added as children.
        initViews()
    }

    private fun initViews() {
        viewImage = findViewById(R.id.view_img)
        viewDocument = findViewById(R.id.view_document)
        viewAudio = findViewById(R.id.view_audio)

    }

    /**
     * These null initializers run before any constructor body, even though they are declared
     * later, so they do not overwrite what initViews assigns.
     */
    var viewAudio: View? = null
    var viewDocument: View? = null
    var viewImage: View? = null
}
