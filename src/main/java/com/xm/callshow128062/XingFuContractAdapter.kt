/*
 * Shows a list of contacts, each with a name and a selected or unselected icon, and reports taps
 * to the caller through onItemClick. setItems replaces the list and derives the selected index
 * from the first flagged item. setSelectedPosition moves the selection by flipping isSelect flags
 * and refreshing only the affected rows.
 */
package com.xm.callshow128062

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xm.callshow128062.databinding.XingfuRecycleItemContractBinding

// Adapter
class XingFuContractAdapter(private val onItemClick: (Int, ContractInfo) -> Unit) :
    RecyclerView.Adapter<XingFuContractAdapter.ContractItemViewHolder>() {
    private val items = mutableListOf<ContractInfo>()
    /**
     * -1 means no row is selected. It is otherwise kept equal to the index whose flag was last
     * flipped on.
     */
    private var selectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractItemViewHolder {
        val binding = XingfuRecycleItemContractBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ContractItemViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<ContractInfo>) {
        items.clear()
        items.addAll(newItems)
        // Gives -1 when no item is flagged. If several are flagged, only the first is tracked.
        selectedPosition = items.indexOfFirst { it.isSelect }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ContractItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(position, item, onItemClick)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Flags are toggled, not assigned, so this relies on them matching selectedPosition. Example:
     * with 2 selected, calling with 5 turns 2 off and 5 on. Calling with 2 instead turns 2 off and
     * leaves selectedPosition at 2, so a second call with 2 turns it back on. Calling with -1
     * clears the selection.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition != -1 && selectedPosition < items.size) {
            items[selectedPosition].isSelect = !items[selectedPosition].isSelect
            notifyItemChanged(selectedPosition)
        }
        if (selectedPosition != position && position != -1 && position < items.size) {
            items[position].isSelect = !items[position].isSelect
            notifyItemChanged(position)
        }
        selectedPosition = position
    }

    // ViewHolder
    class ContractItemViewHolder(private val binding: XingfuRecycleItemContractBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener keeps the position and item given at bind time.
         */
        fun bind(
            position: Int,
            contractInfo: ContractInfo,
            onItemClick: (Int, ContractInfo) -> Unit
        ) {
            // 设置联系人姓名
            if (TextUtils.isEmpty(contractInfo.displayName)) {
                // TextUtils.isEmpty is true for both null and empty, so a contact without a name
                // shows its phone number.
                binding.nameText.text = contractInfo.phoneNumber
            } else {
                binding.nameText.text = contractInfo.displayName
            }
            // 设置选中状态图标
            if (contractInfo.isSelect) {
                binding.selectIcon.setImageResource(R.drawable.xingfu_icon_select)
            } else {
                binding.selectIcon.setImageResource(R.drawable.xingfu_icon_switch_close)
            }

            // 处理点击事件
            binding.root.setOnClickListener {
                // The caller's callback runs before the click is passed to the analytics tracker.
                onItemClick.invoke(position, contractInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
