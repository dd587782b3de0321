package com.xm.callshow128062

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.callshow128062.databinding.FragmentContainerBinding

class FakeCallContainerFragment : BaseFragment() {

    private lateinit var binding: FragmentContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentContainerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view or a restore finds the home page the child manager already holds;
        // commitAllowingStateLoss does not throw if state was already saved.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_container, HomeFragment())
                .commitAllowingStateLoss()
        }
    }


    override fun lazyLoad() {

    }

    override fun onBackPressed(): Boolean = false
}
