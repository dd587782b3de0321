/*
 * Holds one observable value for each piece of round state: the victory drawable and the
 * visibility of the hint, both options, the restart control and the result image. The getters hand
 * these holders to observers. resetState, showOptions and showResult write them, moving the screen
 * between the choosing and result states. showResult picks the red or the blue drawable, and both
 * branches hide the options and show the result and restart controls.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.view.View

import com.quavafen.stepaward.R
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel

class PickViewModel : AbstractViewModel() {

    /**
     * Private, so only this class sets values; observers reach each holder through its getter.
     */
    private val victoryIconRes = Live<Int>()
    private val hintVisibility = Live<Int>()
    private val optionOneVisibility = Live<Int>()
    private val optionTwoVisibility = Live<Int>()
    private val restartVisibility = Live<Int>()
    private val resultImageVisibility = Live<Int>()

    fun getVictoryIcon(): Live<Int> {
        return victoryIconRes
    }

    fun getHintVisibility(): Live<Int> {
        return hintVisibility
    }
    fun getOptionOneVisibility(): Live<Int> {
        return optionOneVisibility
    }
    fun getOptionTwoVisibility(): Live<Int> {
        return optionTwoVisibility
    }
    fun getResultImageVisibility(): Live<Int> {
        return resultImageVisibility
    }
    fun getRestartVisibility(): Live<Int> {
        return restartVisibility
    }



    /**
     * 隐藏提示，显示两个选项
     */
    fun resetState() {
        hintVisibility.value = View.GONE
        optionOneVisibility.value = View.VISIBLE
        optionTwoVisibility.value = View.VISIBLE
    }

    /**
     * 显示两个选项，隐藏结果
     */
    fun showOptions(){
        optionOneVisibility.value = View.VISIBLE
        optionTwoVisibility.value = View.VISIBLE
        restartVisibility.value = View.GONE
        resultImageVisibility.value = View.GONE
    }

    /**
     * 结果
     */
    fun showResult(redWin: Boolean){
        if(redWin){
            showRedVictory()
        }else{
            showBlueVictory()
        }
    }

    private fun showRedVictory(){
        victoryIconRes.value = R.drawable.ic_click_red_victory
        optionOneVisibility.value = View.GONE
        optionTwoVisibility.value = View.GONE
        resultImageVisibility.value = View.VISIBLE
        restartVisibility.value = View.VISIBLE
    }

    /**
     * Sets the same visibilities as showRedVictory; only the drawable differs.
     */
    private fun showBlueVictory(){
        victoryIconRes.value = R.drawable.ic_click_blue_victory
        restartVisibility.value = View.VISIBLE
        resultImageVisibility.value = View.VISIBLE
        optionOneVisibility.value = View.GONE
        optionTwoVisibility.value = View.GONE
    }
}
