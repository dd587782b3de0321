package com.xm.callshow128062

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.xm.callshow128062.databinding.XingfuDialogContractBinding

/**
 * Both fields stay empty until a list item is clicked, and tvSelect refuses to continue while
 * either is empty.
 */
class XingFuContractDialog : BaseFragmentDialog<XingfuDialogContractBinding>() {
    private val viewModel: XingFuContractViewModel by viewModels()
    private lateinit var mAdapter: XingFuContractAdapter

    override fun getGravity(): Int = Gravity.BOTTOM

    private var contactName = ""
    private var phoneNumber = ""

    // 定义回调接口用于通知外部选择结果
    private var onContactSelected: ((String, String) -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): XingfuDialogContractBinding {
        return XingfuDialogContractBinding.inflate(inflater)
    }

    override fun initData() {
        // Uses mAdapter, a lateinit assigned in setupViews; an update arriving before that
        // assignment would throw.
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            mAdapter.setItems(contacts)
        }

        viewModel.loadAllContacts(requireContext())
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            dismiss()
        }
        binding.rlvContract.layoutManager = LinearLayoutManager(requireContext())
        // Clicks only record the choice; the callback fires later, from tvSelect.
        mAdapter = XingFuContractAdapter { position, contractInfo ->
            mAdapter.setSelectedPosition(position)
            // A row tapped off clears the choice; a contact with no name goes by its number, as
            // its row shows it.
            contactName = if (contractInfo.isSelect) contractInfo.displayName.ifEmpty { contractInfo.phoneNumber } else ""
            phoneNumber = if (contractInfo.isSelect) contractInfo.phoneNumber else ""
        }
        binding.rlvContract.adapter = mAdapter

        binding.tvSelect.setOnClickListener {
            // A contact whose number came back as an empty string is also rejected here.
            if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(phoneNumber)) {
                onContactSelected?.invoke(contactName, phoneNumber)
                dismiss()
            } else {
                ToastUtils.showLong("请选择联系人")
            }
        }
    }

    companion object {
        fun newInstance(onContactSelected: (String, String) -> Unit) = XingFuContractDialog().apply {
            this.onContactSelected = onContactSelected
        }
    }
}
