/*
 * Checks the click-pick game. The page fails while it inflates, while PickViewModel's LiveData
 * visibilities and victory icon follow resetState, showResult and showOptions. Each step sets all
 * five visibilities, so the expected list is the whole screen state.
 */
package com.xm.callshow128062

import android.view.View
import com.quavafen.stepaward.module.fake.clickpick.PickActivity
import com.quavafen.stepaward.module.fake.clickpick.PickViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickGameTest {

    @Test
    fun pageStopsAtTheHiddenWaveColour_gameStatesFollowTheRounds() {
        // The wave's colours are hidden strings, "" here: Color.parseColor("") throws as the page inflates.
        val error = assertThrows(RuntimeException::class.java) { Robolectric.buildActivity(PickActivity::class.java).setup() }
        // The failure reaches the test wrapped, so the cause chain is walked to find the
        // StringIndexOutOfBoundsException.
        assertTrue(generateSequence<Throwable>(error) { it.cause }.any { it is StringIndexOutOfBoundsException })

        // What the page shows, in the order tip, option one, option two, result image, restart.
        val game = PickViewModel()
        // A view counts as shown only when its value is VISIBLE, so GONE and INVISIBLE both read
        // false.
        fun shown() = listOf(game.getHintVisibility(), game.getOptionOneVisibility(), game.getOptionTwoVisibility(),
            game.getResultImageVisibility(), game.getRestartVisibility()).map { it.value == View.VISIBLE }
        game.resetState()
        assertEquals(listOf(false, true, true, false, false), shown())
        // A win shows the red icon with the result image and restart, and hides the tip and both
        // options.
        game.showResult(true)
        assertEquals(R.drawable.ic_click_red_victory, game.getVictoryIcon().value)
        assertEquals(listOf(false, false, false, true, true), shown())
        // showOptions gives the same state as resetState.
        game.showOptions()
        assertEquals(listOf(false, true, true, false, false), shown())
        // A loss picks the blue icon.
        game.showResult(false)
        assertEquals(R.drawable.ic_click_blue_victory, game.getVictoryIcon().value)
    }
}
