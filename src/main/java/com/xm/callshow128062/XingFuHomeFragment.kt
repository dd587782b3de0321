/*
 * Drives the fake-call setup screen: text inputs, a three-column grid of delay choices, and
 * buttons that write into the shared BaseFakeVirtualCallFragment.CallConfig. Each start or preview
 * click first copies the inputs into CallConfig and goes on only if validateInput passes. Start
 * hands off to scheduleWithSavedDelay, while preview opens the in-call page at once with isPreView
 * true. The startCall override opens that page with isPreView false. After a permission check, the
 * contact button opens XingFuContractDialog, whose callback fills the name and number inputs.
 */
package com.xm.callshow128062

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.xm.callshow128062.databinding.XingfuFragmentHomeBinding
import unnamed.PermissionChecker

@Route(path = "/xingfu/XingFuHomeFragment")
class XingFuHomeFragment : BaseFakeVirtualCallFragment<XingfuFragmentHomeBinding>() {
    private val adapter = FakeCallTimeAdapter(CallDelayData.getFakeCallTimeBeans())
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): XingfuFragmentHomeBinding {
        return XingfuFragmentHomeBinding.inflate(inflater)
    }

    override fun initData() {
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(
                requireContext(),
                3, GridLayoutManager.VERTICAL, false
            )
            adapter = this@XingFuHomeFragment.adapter
            // Inside with(recyclerView), a bare adapter names the RecyclerView's own property, so
            // this local gives access to the FakeCallTimeAdapter's methods.
            val adapter = this@XingFuHomeFragment.adapter
            adapter.setOnItemClickListener { _, _, position ->
                adapter.setSelectedPosition(position)
                adapter.getItem(position)?.let {
                    // Stores the tapped item's time as the shared CallConfig delay.
                    BaseFakeVirtualCallFragment.CallConfig.delayTime = it.time
                }
            }
            // Only highlights the first item; the CallConfig delay time is set only by a click,
            // not here.
            adapter.setSelectedPosition(0)
        }
    }

    private fun saveInputs() {
        // 保存所有设置
        BaseFakeVirtualCallFragment.CallConfig.carrierName = binding.callerNameInput.text.toString()
        BaseFakeVirtualCallFragment.CallConfig.phoneNumber = binding.callerNumberInput.text.toString()
        // The call-content field is stored as region.
        BaseFakeVirtualCallFragment.CallConfig.region = binding.callContentInput.text.toString()
    }

    override fun initView() {
        binding.apply {
            startButton.setOnClickListener {
                saveInputs()
                // Inputs are saved before validation, so CallConfig holds them even when
                // validation fails and no call is started.
                if (validateInput()) {
                    scheduleWithSavedDelay()
                }
            }

            previewButton.setOnClickListener {
                saveInputs()
                if (validateInput()) {
                    navigateToFakeCall(true)
                }
            }

            settingsButton.setOnClickListener {
                FakeCallSettingActivity.start(requireContext())
            }

            contactButton.setOnClickListener {
                // The dialog opens only from onGranted; nothing in this callback handles a denial.
                PermissionChecker.requestPermission(requireContext(), "flash_contract", object : PermissionChecker.PermissionCallback() {
                    override fun onGranted() {
                        XingFuContractDialog.newInstance { name, number ->
                            callerNameInput.setText(name)
                            callerNumberInput.setText(number)
                        }.show(childFragmentManager, "XingFuContractDialog")
                    }
                })
            }
        }
        setupRecyclerView()
    }

    override fun startCall() {
        navigateToFakeCall(false)
    }

    /**
     * Only a true value shows the leave warning; false is ignored rather than hiding anything.
     */
    override fun setTipVisible(visible: Boolean) {
        if (visible) {
            showLeaveWarning()
        }
    }

    private fun showLeaveWarning() {
        ToastUtils.showLong("请勿跳出应用，保持在应用内才能正常模拟来电")
    }

    private fun navigateToFakeCall(isPreView: Boolean) {
        navigate(
            path = "/fakepage/BaseFakeVirtualInCallActivity",
            "isPreView" to isPreView,
            "bgRes" to R.drawable.img_fake_call_virtual,
            "backRes" to R.drawable.ic_fake_call_call_exit
        )
    }
}
