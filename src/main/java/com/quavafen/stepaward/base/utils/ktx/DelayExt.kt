package com.quavafen.stepaward.base.utils.ktx

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts [seconds] down in [scope], handing [onResult] the seconds left each second, down to 0;
 * [onFailure] runs when the count is cancelled before it ends.
 */
fun runDelayed(seconds: Int, onResult: (Int) -> Unit, onFailure: () -> Unit, scope: CoroutineScope): Job =
    scope.launch {
        try {
            for (left in seconds downTo 1) {
                onResult(left)
                delay(1000L)
            }
            onResult(0)
        } catch (e: CancellationException) {
            onFailure()
            throw e
        }
    }
