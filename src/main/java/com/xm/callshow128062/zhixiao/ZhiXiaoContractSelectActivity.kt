/*
 * Lists the contacts loaded by FakeContractViewModel and lets the user toggle each one. On save,
 * it stores the selected ids through FlashConfigStore. The view model's contracts LiveData refills
 * the adapter every time it emits, and getAllContract starts the load.
 */
package com.xm.callshow128062.zhixiao

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.xm.callshow128062.databinding.ZhixiaoActivityContractSelectBinding
import com.xm.callshow128062.fakepage.FakeContractViewModel
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarUtils
import unnamed.FlashConfigStore

class ZhiXiaoContractSelectActivity : AbstractActivity<ZhixiaoActivityContractSelectBinding>() {

    private lateinit var adapter: ZhiXiaoContractListAdapter

    private val viewModel: FakeContractViewModel by viewModels<FakeContractViewModel>()

    override fun initData() {
        // The observer writes to the lateinit adapter, so initView must assign it before contracts
        // emits a value.
        viewModel.contracts.observe(this) {
            adapter.setItems(it)
        }
        viewModel.getAllContract(this)
    }

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)
        binding.ivBack.setOnClickListener {
            finish()
        }
        val recycleView = binding.recyclerView
        recycleView.layoutManager = LinearLayoutManager(this)
        // The lambda reads adapter only when a row is clicked, which is after this assignment has
        // finished, so it can refer to itself here.
        adapter = ZhiXiaoContractListAdapter { position, _ ->
            adapter.refreshItem(position)
        }
        recycleView.adapter = adapter
        binding.tvSave.setOnClickListener {
            // Comma-separated ids of the selected contacts
            var ids = ""
            // For selected ids 3 and 7 this builds "3,7". If nothing is selected, an empty string
            // is saved.
            adapter.getItems().forEach {
                if (it.isSelect) {
                    if (ids.isNotEmpty()) {
                        ids = ids.plus(",")
                    }
                    ids = ids.plus(it.id)
                }
            }
            FlashConfigStore.saveSelectedContractIds(ids)
            ToastUtils.showLong("保存成功")
        }
    }

    override fun createBinding(inflater: LayoutInflater): ZhixiaoActivityContractSelectBinding {
        return ZhixiaoActivityContractSelectBinding.inflate(inflater)
    }
}
