package com.quavafen.stepaward.module.fake.clickpick

import android.view.View

import com.quavafen.stepaward.R
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel

class PickViewModel : AbstractViewModel() {

    private val victoryIconRes = Live<Int>()
    private val hintVisibility = Live<Int>()
    private val playerOneVisibility = Live<Int>()
    private val playerOneBadgeVisibility = Live<Int>()
    private val playerTwoBadgeVisibility = Live<Int>()
    private val playerTwoVisibility = Live<Int>()

    fun getVictoryIcon(): Live<Int> {
        return victoryIconRes
    }

    fun getHintVisibility(): Live<Int> {
        return hintVisibility
    }
    fun getPlayerOneVisibility(): Live<Int> {
        return playerOneVisibility
    }
    fun getPlayerOneBadgeVisibility(): Live<Int> {
        return playerOneBadgeVisibility
    }
    fun getPlayerTwoVisibility(): Live<Int> {
        return playerTwoVisibility
    }
    fun getPlayerTwoBadgeVisibility(): Live<Int> {
        return playerTwoBadgeVisibility
    }



    /**
     * 隐藏提示，显示玩家一
     */
    fun resetState() {
        hintVisibility.value = View.GONE
        playerOneVisibility.value = View.VISIBLE
        playerOneBadgeVisibility.value = View.VISIBLE
    }

    /**
     * 显示玩家一，隐藏玩家二
     */
    fun showPlayerOne(){
        playerOneVisibility.value = View.VISIBLE
        playerOneBadgeVisibility.value = View.VISIBLE
        playerTwoBadgeVisibility.value = View.GONE
        playerTwoVisibility.value = View.GONE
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
        playerOneVisibility.value = View.GONE
        playerOneBadgeVisibility.value = View.GONE
        playerTwoVisibility.value = View.VISIBLE
        playerTwoBadgeVisibility.value = View.VISIBLE
    }

    private fun showBlueVictory(){
        victoryIconRes.value = R.drawable.ic_click_blue_victory
        playerTwoBadgeVisibility.value = View.VISIBLE
        playerTwoVisibility.value = View.VISIBLE
        playerOneVisibility.value = View.GONE
        playerOneBadgeVisibility.value = View.GONE
    }
}
