/*
 * Shows contacts in a RecyclerView as title rows and selectable contact rows, picked per entry by
 * its style field. setItems replaces the whole list and redraws it. A tap on a contact row toggles
 * that entry's isSelect in place, then passes the entry and its position to onItemClick. The
 * callback is expected to call refreshItem so the row's icons get redrawn.
 */
package com.xm.callshow128062.zhixiao

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.xm.callshow128062.R
import com.xm.callshow128062.databinding.ZhixiaoRecycleItemContractBinding
import com.xm.callshow128062.databinding.ZhixiaoRecycleItemTitleBinding
import com.xm.callshow128062.fakepage.ContractInfo

class ZhiXiaoContractListAdapter(private val onItemClick: (Int, ContractInfo) -> Unit) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Backing list owned by the adapter; only setItems changes what it holds.
     */
    private val items = mutableListOf<ContractInfo>()

    /**
     * The style value becomes the view type directly. onCreateViewHolder treats 1 as a contact row
     * and any other value, such as 0, as a title row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].style
    }

    /**
     * Rebinds just this row so its icons match the toggled isSelect. The click handler does not
     * redraw the row by itself.
     */
    fun refreshItem(index: Int) {
        notifyItemChanged(index)
    }

    class ContractTitleViewHolder(private val binding: ZhixiaoRecycleItemTitleBinding) :
        ViewHolder(binding.root) {
        fun bind(bean: ContractInfo) {
            binding.tvTitle.text = bean.uppercase
        }
    }

    class ContractItemViewHolder(private val binding: ZhixiaoRecycleItemContractBinding) :
        ViewHolder(binding.root) {
        fun bind(
            position: Int,
            bean: ContractInfo,
            onItemClick: (Int, ContractInfo) -> Unit
        ) {
            binding.tvName.text = bean.displayName
            // Both icons are set in each branch, so a recycled holder never keeps images from an
            // entry it showed earlier.
            if (bean.isSelect) {
                binding.ivSwitch.setImageResource(R.drawable.zhixiao_icon_flash_switch_open)
                binding.ivSelect.setImageResource(R.drawable.zhixiao_icon_contract_select)
            } else {
                binding.ivSwitch.setImageResource(R.drawable.zhixiao_icon_flash_switch_close)
                binding.ivSelect.setImageResource(R.drawable.zhixiao_icon_contract_unselect)
            }
            // The click flips isSelect on the bound ContractInfo itself, so the change is visible
            // through getItems without extra copying. The position passed on is the one at bind
            // time.
            binding.root.setOnClickListener {
                bean.isSelect = !bean.isSelect
                onItemClick(position, bean)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Chooses the bind by the holder's class, not by the view type. A holder of neither class
        // is left unbound.
        if (holder is ZhiXiaoContractListAdapter.ContractItemViewHolder) {
            val data = items[position]
            holder.bind(position, data, onItemClick)
        } else if (holder is ZhiXiaoContractListAdapter.ContractTitleViewHolder) {
            val data = items[position]
            holder.bind(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 1) {
            ZhiXiaoContractListAdapter.ContractItemViewHolder(
                ZhixiaoRecycleItemContractBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ZhiXiaoContractListAdapter.ContractTitleViewHolder(
                ZhixiaoRecycleItemTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Returns a new list that holds the same ContractInfo objects. Adding or removing entries in
     * it leaves the adapter unchanged, but isSelect values are shared.
     */
    fun getItems(): List<ContractInfo> {
        val list = mutableListOf<ContractInfo>()
        list.addAll(items)
        return list
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ContractInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
