package com.quavafen.stepaward.base.ext

/** The number the text holds, or 0 when it holds none. */
fun String.toLongSafely(): Long = toLongOrNull() ?: 0L
