/*
 * Shows call-delay choices as a list of titles and marks one chosen row with a purple selected
 * style while the other rows get a grey unselected style. The choice is held as an adapter
 * position, and changing it rebinds every row so the styles stay in step.
 */
package com.xm.callshow128062

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FakeCallTimeAdapter(list :MutableList<CallDelayData>) : BaseQuickAdapter<CallDelayData, BaseViewHolder>(
    R.layout.item_fake_call_time,list) {

    /**
     * 选中选项下标
      */
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: CallDelayData) {
        helper.setText(R.id.tv_time,item.title)
        val position = helper.adapterPosition
        // While selectedPosition is -1, no row gets either style here, so every row keeps the look
        // its layout defines.
        if(selectedPosition!=-1){
            if (selectedPosition == position) {
                helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_fake_call_time_select)
                    .setTextColor(R.id.tv_time, Color.parseColor("#8A0BFE"))
            } else {
                helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_fake_call_time_unselect)
                    .setTextColor(R.id.tv_time, Color.parseColor("#999999"))
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // A full rebind is needed so the row that was selected before loses its highlight.
        notifyDataSetChanged()
    }
}
