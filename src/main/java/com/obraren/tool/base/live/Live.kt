package com.obraren.tool.base.live

import androidx.lifecycle.MutableLiveData

/**
 * An observable value for the screens: set it on the main thread, observe it with a lifecycle owner.
 */
open class Live<T> : MutableLiveData<T>()
