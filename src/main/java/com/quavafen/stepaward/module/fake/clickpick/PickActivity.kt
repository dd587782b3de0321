/*
 * Runs a two-option pick screen that starts the pick view's animation and copies each visibility
 * and image value from PickViewModel onto its views. Either option button shifts the pick view's
 * water level, false for one and true for two, and passes what the view reports to showResult.
 * Restart resets the level and calls showOptions.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.quavafen.stepaward.databinding.ActivityPickBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.HandlerUtils
import com.obraren.tool.utils.WindowUtils
import unnamed.onClick

class PickActivity : AbstractActivity<ActivityPickBinding>() {

    /**
     * Obtained through viewModels, so the same PickViewModel instance survives configuration
     * changes of this activity.
     */
    private val viewModel by viewModels<PickViewModel>()


    override fun createBinding(inflater: LayoutInflater): ActivityPickBinding {
        return ActivityPickBinding.inflate(inflater)
    }

    override fun initData() {
        // Reset the game state two seconds after the screen is set up
        HandlerUtils.postDelayed(::loadData, 2000)
    }

    override fun initView() {
        WindowUtils.setWindowStyle(this, false)

        binding.pickView.startAnimation()

        // These observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.getHintVisibility().observe(this) {
            binding.tipView.visibility = it
        }

        viewModel.getOptionOneVisibility().observe(this) {
            binding.optionOneButton.visibility = it
        }

        viewModel.getOptionTwoVisibility().observe(this) {
            binding.optionTwoButton.visibility = it
        }

        viewModel.getResultImageVisibility().observe(this) {
            binding.resultImage.visibility = it
        }

        viewModel.getRestartVisibility().observe(this) {
            binding.restartButton.visibility = it
        }

        viewModel.getVictoryIcon().observe(this) {
            binding.resultImage.setImageResource(it)
        }



        binding.optionOneButton.onClick {
            // showResult gets only the value the pick view hands to this callback.
            binding.pickView.shiftWaterLevel(false) {
                viewModel.showResult(it)
            }
        }

        binding.optionTwoButton.onClick {
            binding.pickView.shiftWaterLevel(true) {
                viewModel.showResult(it)
            }
        }

        binding.closeButton.onClick {
            finish()
        }

        binding.restartButton.onClick {
            // The water level is kept in the pick view rather than the view model, so it is reset
            // here.
            binding.pickView.resetWaterLevel()
            viewModel.showOptions()
        }
    }

    private fun loadData() {
        viewModel.resetState()
    }
}
