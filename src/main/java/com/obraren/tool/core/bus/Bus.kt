package com.obraren.tool.core.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 进程内事件总线：每个事件名对应一个 LiveData，观察者随生命周期自动解除。
 */
object Bus {

    /** Activity lifecycle events, posted as Lifecycle.Event numbered from 1: [ACTIVITY_RESUMED] when one comes to the front. */
    const val ACTIVITY_EVENT = "activity_event"
    const val ACTIVITY_RESUMED = 3

    private val channels = HashMap<String, MutableLiveData<Any>>()

    @Synchronized
    private fun channel(key: String): MutableLiveData<Any> = channels.getOrPut(key) { MutableLiveData() }

    fun post(key: String, value: Any) {
        channel(key).postValue(value)
    }

    /** Observes the event while [owner] lives, or for good without one. */
    fun observe(key: String, owner: LifecycleOwner?, observer: Observer<Any>) {
        if (owner == null) channel(key).observeForever(observer) else channel(key).observe(owner, observer)
    }
}
