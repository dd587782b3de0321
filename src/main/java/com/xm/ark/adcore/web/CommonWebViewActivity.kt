package com.xm.ark.adcore.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import wendu.dsbridge.DWebView

/**
 * The app's web page: shows the url it is started with (extra [KEY_URL]) in a DSBridge web view
 * with JavaScript on, to which a page adds the objects that its script calls. A page's file input
 * is handed to [showFileChooserCallBack]; [addFileCallback] lets the user pick the file for it.
 */
open class CommonWebViewActivity : AppCompatActivity() {
    protected lateinit var webView: DWebView
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = DWebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                showFileChooserCallBack(callback)
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    /** Keeps the page's file input until a file is picked; one still waiting before it gets none. */
    open fun showFileChooserCallBack(filePathCallBack: ValueCallback<Array<Uri>>?) {
        fileCallback?.onReceiveValue(null)
        fileCallback = filePathCallBack
    }

    /** Opens the system's file picker for the waiting file input. */
    fun addFileCallback() {
        startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), REQUEST_FILE
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILE) {
            fileCallback?.onReceiveValue(data?.data?.takeIf { resultCode == RESULT_OK }?.let { arrayOf(it) })
            fileCallback = null
        }
    }

    companion object {
        const val KEY_URL = "url"
        private const val REQUEST_FILE = 1001
    }
}
