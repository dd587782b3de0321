package com.quavafen.stepaward.module.fake.clickpick

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.quavafen.stepaward.databinding.ActivityPickBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.TaskUtils
import com.obraren.tool.utils.WindowUtils
import unnamed.onClick

class PickActivity : AbstractActivity<ActivityPickBinding>() {

    private val viewModel by viewModels<PickViewModel>()


    override fun inflateBinding(inflater: LayoutInflater): ActivityPickBinding {
        return ActivityPickBinding.inflate(inflater)
    }

    override fun initData() {
        // Reset the game state two seconds after the screen is set up
        TaskUtils.postDelayed(::loadData, 2000)
    }

    override fun initView() {
        WindowUtils.setStatusBarStyle(this, false)

        binding.pickView.prepare()

        viewModel.tipVisibility().observe(this) {
            binding.tipView.visibility = it
        }

        viewModel.optionOneVisibility().observe(this) {
            binding.optionOneButton.visibility = it
        }

        viewModel.optionTwoVisibility().observe(this) {
            binding.optionTwoButton.visibility = it
        }

        viewModel.resultImageVisibility().observe(this) {
            binding.resultImage.visibility = it
        }

        viewModel.restartVisibility().observe(this) {
            binding.restartButton.visibility = it
        }

        viewModel.resultImageRes().observe(this) {
            binding.resultImage.setImageResource(it)
        }



        binding.optionOneButton.onClick {
            binding.pickView.pick(false) {
                viewModel.showResult(it)
            }
        }

        binding.optionTwoButton.onClick {
            binding.pickView.pick(true) {
                viewModel.showResult(it)
            }
        }

        binding.closeButton.onClick {
            finish()
        }

        binding.restartButton.onClick {
            binding.pickView.reset()
            viewModel.showPlayerOne()
        }
    }

    private fun loadData() {
        viewModel.resetState()
    }
}
