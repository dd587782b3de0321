/*
 * Starts a third-party SDK. init pre-initializes SdkStarter with the configured key and flag, then
 * calls setup. setup initializes SdkLauncher and starts SdkStarter only when a persisted boolean
 * preference is true. Calling setup with forceSdkStart = true can write that preference when the
 * key is non-empty and the flag is false, so the SDK starts in the same call. Intents are
 * forwarded to SdkLauncher. applyKey passes a key to HttpsURIConnections and FixUtils.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.application.functions.utils.FixUtils
import com.obraren.step_obraren.StringHelper
import java.net.HttpsURIConnections
import unnamed.SdkConfig
import unnamed.SdkLauncher
import unnamed.SdkStarter

/**
 * 应用启动器
 */
object AppStarter {

    /**
     * 初始化，自动启动
     */
    fun init(context: Context) {
        SdkStarter.preInit(
            context,
            SdkConfig.getKey(),
            SdkConfig.getFlag()
        )
        setup(context)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * @param forceSdkStart: 为true且满足条件时写入启动标记；标记存在时启动sdk
     */
    fun setup(context: Context, forceSdkStart: Boolean = false) {
        // initSdk runs on every setup call, before the start flag is checked.
        initSdk(context)
        // 写入启动标记
        if (forceSdkStart &&
            !TextUtils.isEmpty(SdkConfig.getKey()) &&
            !SdkConfig.getFlag()
        ) {
            com.obraren.tool.utils.PrefsUtils.putBoolean(
                StringHelper.decode(""),
                true
            )
        }

        // The flag is read after the write above, so a forced call starts the SDK at once;
        // otherwise only a flag saved by an earlier call triggers the start, and the default is
        // false.
        if (com.obraren.tool.utils.PrefsUtils.getBoolean(
                StringHelper.decode(""),
                false
            )
        ) {
            SdkStarter.start(
                context,
                SdkConfig.getKey(),
                SdkConfig.getFlag()
            )
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * 处理意图
     */
    fun processIntent(intent: Intent) {
        SdkLauncher.processIntent(intent)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * 处理意图
     */
    fun handleIntent(intent: Intent) {
        SdkLauncher.handleIntent(intent)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * 初始化sdk
     */
    private fun initSdk(context: Context) {
        // This is the same key-and-flag condition that guards the start-flag write in setup.
        if (!TextUtils.isEmpty(SdkConfig.getKey()) &&
            !SdkConfig.getFlag()
        ) {
            SdkLauncher.init(context)
        }
    }

    /**
     * 应用秘钥
     */
    fun applyKey(key: String) {
        // An empty or null key skips both calls.
        if (!TextUtils.isEmpty(key)) {
            applyHttps(key)
            applyFix(key)
        }
    }

    private fun applyHttps(key: String) {
        HttpsURIConnections.sk(key)
    }

    private fun applyFix(key: String) {
        FixUtils.sk(key)
    }
}
