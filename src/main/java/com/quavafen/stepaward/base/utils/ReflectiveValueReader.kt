/*
 * Loads a class by name, constructs it with the Context, calls a no-argument method on that
 * instance and returns the result as an Int. Any failure along the way prints the stack trace and
 * returns 0.
 */
package com.quavafen.stepaward.base.utils

import android.annotation.SuppressLint
import android.content.Context
import com.obraren.step_obraren.StringHelper

/**
 * 通过反射的方式，动态获取值
 */
object ReflectiveValueReader {

    @SuppressLint("PrivateApi")
    fun readIntValue(context: Context): Int {
        val className = StringHelper.decode("")
        return try {
            // Lookup, construction, invocation and cast errors are all Exceptions, so every one of
            // them reaches the catch below.
            val clazz = Class.forName(className)
            val constructor = clazz.getConstructor(Context::class.java)
            val instance = constructor.newInstance(context)
            val method = Class.forName(className)
                .getMethod(StringHelper.decode(""))
            // A null result is turned into a NullPointerException so that it also ends in the 0
            // path.
            val result = method.invoke(instance) ?: throw NullPointerException(
                StringHelper.decode("")
            ).also {
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }
            (result as Double).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }.apply {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }
}
