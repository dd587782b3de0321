/*
 * Web view activity that registers a CustomWebFileInterface on its web view and calls
 * addFileCallback after the base class has handled a file chooser request. The companion start
 * method launches it with the URL and one fixed decoded value as intent extras.
 */
package com.quavafen.stepaward.business.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback

import com.xm.ark.adcore.web.CommonWebViewActivity
import com.obraren.step_obraren.StringHelper

class OnlineCustomerServiceWebViewActivity : CommonWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each activity gets its own interface instance, so its permission dialog is not shared
        // with other screens.
        webView.addJavascriptObject(CustomWebFileInterface(), null)
    }

    override fun showFileChooserCallBack(filePathCallBack: ValueCallback<Array<Uri>>?) {
        super.showFileChooserCallBack(filePathCallBack)
        // Runs after the base handling, so the callback is added once the chooser callback has
        // been passed up.
        addFileCallback()
    }

    companion object {

        fun start(context: Context, url: String) {
            context.startActivity(
                Intent(context, OnlineCustomerServiceWebViewActivity::class.java)
                .run {
                    putExtra(StringHelper.decode(""), url)
                    putExtra(StringHelper.decode(""), StringHelper.decode(""))
                }
            )
        }
    }
}
