/*
 * Connects the shared flash seek bar behaviour in BaseFakeFlashSeekbar to this module's layout and
 * to its progress and thumb views.
 */
package com.xm.callshow128062.zhixiao

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.xm.callshow128062.R
import com.xm.callshow128062.fakepage.BaseFakeFlashSeekbar

class ZhiXiaoFlashSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFakeFlashSeekbar(context, attrs) {
    override fun getProgressView(): View {
        return findViewById(R.id.progress)
    }

    override fun getThumbView(): View {
        return findViewById(R.id.thumb)
    }

    /**
     * The layout named here must contain the progress and thumb ids that the two view getters look
     * up.
     */
    override fun getLayoutId(): Int {
        return R.layout.zhixiao_layout_flash_seekbar
    }
}
