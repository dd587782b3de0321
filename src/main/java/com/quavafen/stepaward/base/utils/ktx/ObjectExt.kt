/*
 * Declares read-only extension properties and one extension function on Any, so they apply to
 * every Kotlin object; each body throws NullPointerException as soon as it is called, and none
 * returns normally.
 */
package com.quavafen.stepaward.base.utils.ktx

import unnamed.ProviderFunction

val Any.startTime: Long
    get() {
        throw NullPointerException()
    }

val Any.endTime: Long
    get() {
        throw NullPointerException()
    }

fun Any.setLabel(label: String) {
    throw NullPointerException()
}

val Any.requestCode: Int
    get() {
        throw NullPointerException()
    }

val Any.enabled: Boolean
    get() {
        throw NullPointerException()
    }

val Any.drawable: ProviderFunction<*>
    get() {
        throw NullPointerException()
    }

val Any.titleStyle: ProviderFunction<*>
    get() {
        throw NullPointerException()
    }

val Any.iconDrawable: ProviderFunction<*>
    get() {
        throw NullPointerException()
    }
