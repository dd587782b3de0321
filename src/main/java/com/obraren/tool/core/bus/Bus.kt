package com.obraren.tool.core.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 进程内事件总线：每个事件名对应一个 LiveData，观察者随生命周期自动解除。
 */
object Bus {

    private val channels = HashMap<String, MutableLiveData<Any>>()

    @Synchronized
    private fun channel(key: String): MutableLiveData<Any> = channels.getOrPut(key) { MutableLiveData() }

    fun post(key: String, value: Any) {
        channel(key).postValue(value)
    }

    fun observe(key: String, owner: LifecycleOwner, observer: Observer<Any>) {
        channel(key).observe(owner, observer)
    }
}
