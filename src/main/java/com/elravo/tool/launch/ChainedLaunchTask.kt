/*
 * Decorates a DoneCallback so that, on completion, LaunchFlags are set to agreed false, an empty
 * channel and debug false before the wrapped callback, if any, runs.
 */
package com.elravo.tool.launch

import unnamed.DoneCallback
import unnamed.LaunchFlags

/**
 * 链式启动任务
 */
class ChainedLaunchTask(private val next: DoneCallback?) : DoneCallback {

    override fun onComplete() {
        LaunchFlags.setAgreed(false)
        LaunchFlags.setChannel("")
        LaunchFlags.setDebug(false)
        next?.onComplete()
    }

}
