/*
 * Renders the category tab strip in a RecyclerView and keeps one tab selected. Each bind reads the
 * entry's isSelect flag to choose bold 18sp text with no top margin and a visible underline, or
 * plain 16sp text with a 5dp top margin and a hidden underline. A click moves the flag from the
 * remembered selectedPosition to the clicked row, tells the listener, then rebinds every row. The
 * list is held by reference, so the caller sees the changed isSelect values.
 */
package com.xm.callshow128062.fragment.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.xm.callshow128062.R
import com.xm.callshow128062.dpToPx
import com.xm.callshow128062.fragment.DramaPagerCategoryBean

import unnamed.hide
import unnamed.show

class DramaHomeLabelAdapter(
    private val context: Context,
    private var items: List<DramaPagerCategoryBean>?
) : RecyclerView.Adapter<DramaHomeLabelAdapter.LabelHorizonListViewHolder>() {

    interface OnLabelClickListener {
        fun onItemSelected(position: Int, category: DramaPagerCategoryBean)
    }

    private var listener: OnLabelClickListener? = null
    /**
     * Starts at 0, which matches the data only when the first entry is the one preselected, as in
     * the default categories; otherwise the first click clears entry 0 and the old flag stays set.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: LabelHorizonListViewHolder, position: Int) {
        // A null list or null entry returns early and leaves the row showing whatever it was last
        // bound with.
        val category = items?.get(position)
        if (category == null) {
            return
        }

        holder.textView?.text = category.name

        val select = category.isSelect

        // 设置选中状态
        holder.textView?.isSelected = select

        // 设置padding
        holder.textView?.setPadding(
            context.resources.getDimension(R.dimen.base_dp_7).toInt(),
            0,
            context.resources.getDimension(R.dimen.base_dp_7).toInt(),
            0
        )

        if (select) {
            // 选中：加粗 + 18sp + 文字从 y=0 开始（去掉 topMargin）
            holder.textView?.typeface = android.graphics.Typeface.DEFAULT_BOLD

            holder.textView?.setTextColor(Color.parseColor("#333333"))

            holder.textView?.textSize = 18f


            val lp = holder.textView?.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = 0
                holder.textView?.setLayoutParams(lp) // 触发布局更新
            }

            show(holder.lineView)
        } else {
            // 未选中：普通 + 16sp + 文字从 y=5dp 开始（topMargin=5dp）
            holder.textView?.typeface = android.graphics.Typeface.DEFAULT

            holder.textView?.setTextColor(Color.parseColor("#333333"))

            holder.textView?.textSize = 16f

            val lp = holder.textView?.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = 5.dpToPx()
                holder.textView?.setLayoutParams(lp)
            }
            hide(holder.lineView)
        }

        // 点击事件
        holder.itemLayout?.setOnClickListener {
            // position is the one at bind time; notifyDataSetChanged rebinds every row, so the
            // captured positions are refreshed after each click.
            val oldPosition = selectedPosition
            // Example: selected 0, click row 2 sets entry 0 false, entry 2 true and
            // selectedPosition 2; clicking the selected row skips this but still notifies and
            // rebinds.
            if (oldPosition != position) {
                items?.get(oldPosition)?.isSelect = false
                selectedPosition = position
                items?.get(position)?.isSelect = true
            }
            listener?.onItemSelected(position, items!![position])
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelHorizonListViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            R.layout.adapter_drama_home_label_item, parent, false
        )
        return LabelHorizonListViewHolder(view)
    }

    /**
     * Views are looked up once per created holder; a missing id leaves its field null and the safe
     * calls in onBindViewHolder skip it.
     */
    class LabelHorizonListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView? = null
        var itemLayout: ConstraintLayout? = null
        var lineView: ImageView? = null

        init {
            textView = itemView.findViewById(R.id.tv_text)
            itemLayout = itemView.findViewById(R.id.rl_item)
            lineView = itemView.findViewById(R.id.iv_line)
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnLabelClickListener(listener: OnLabelClickListener) {
        this.listener = listener
    }
}
