/*
 * Runs a block only when the value read from AbSource differs from a decoded constant.
 */
package com.quavafen.stepaward.business.ab

import com.quavafen.stepaward.base.utils.ktx.runDelayed
import com.obraren.step_obraren.StringHelper

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope

import unnamed.AbSource

object AbGate {
    @JvmField
    val KEY_FIRST: String = StringHelper.decode("")
    @JvmField
    val KEY_SECOND: String = StringHelper.decode("")
    private val KEY_PRIVATE: String = StringHelper.decode("")

    @JvmStatic
    fun checkAndRun(
        block: () -> Unit,
        onResult: (Int) -> Unit,
        onFailure: () -> Unit,
        scope: CoroutineScope
    ) {
        AbSource.value()
        // When this value equals the constant, nothing runs and neither callback is invoked.
        val value = AbSource.value()
        if (StringHelper.decode("") == value) {
            return
        }
        // The block runs synchronously before runDelayed is called with both callbacks and the
        // caller's scope.
        block()
        runDelayed(5, onResult, onFailure, scope)
    }
}
