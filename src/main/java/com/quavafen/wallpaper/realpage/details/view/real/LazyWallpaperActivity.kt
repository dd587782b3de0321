/*
 * Shows one wallpaper record passed in as JSON and, once it is unlocked, downloads its source file
 * and sets it. A tap on the set button asks the presenter for an ad while the item is locked, and
 * otherwise calls fetchAndSet. That method stores the downloaded file's path and hands it to
 * WallpaperHelper under REQUEST_SET. The results come back through onActivityResult and
 * onWallpaperChanged, which use the shared path to set a picture or open the picker, and end in
 * done or failed.
 */
package com.quavafen.wallpaper.realpage.details.view.real

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obraren.wallpapersdk.service.IWallpaper
import com.obraren.wallpapersdk.service.SetWallpaperCallback
import com.quavafen.stepaward.base.utils.ToastHelper
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.realpage.details.view.WallpaperItem
import com.quavafen.wallpaper.utils.WallPaperCache
import unnamed.WallpaperAdPresenter
import unnamed.WallpaperHelper
import unnamed.PictureWallpaperHelper
import java.io.File

/**
 * A wallpaper's detail: an ad unlocks it, then "set" fetches it and sets it, a live one through
 * the app's wallpaper service, a picture through the system's WallpaperManager (or the phone's
 * own picker when that fails).
 */
class LazyWallpaperActivity : AppCompatActivity(), IWallpaper {
    private lateinit var item: WallpaperItem
    private lateinit var presenter: WallpaperAdPresenter
    /**
     * Set when the download finishes and read by the picture step, so it stays null until a
     * download has succeeded.
     */
    private var path: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lazy_wallpaper)
        item = findViewById(R.id.wallpaper_item)
        // The record arrives as the JSON string that start() writes under EXTRA_RECORD, parsed
        // back into a RecordsBean.
        item.bind(JSON.parseObject(intent.getStringExtra(EXTRA_RECORD), WallPaperSourceBean.RecordsBean::class.java))
        presenter = WallpaperAdPresenter(this, findViewById(R.id.wallpaper_ad_container))
        findViewById<View>(R.id.wallpaper_set).setOnClickListener {
            // Each tap checks isUnlocked again, so a tap after the ad has unlocked the item goes
            // straight to the download.
            if (item.isUnlocked) fetchAndSet() else presenter.requestAd(item)
        }
    }

    private fun fetchAndSet() {
        // asFile yields the downloaded file itself rather than a decoded image, so its path can be
        // handed to the wallpaper helpers.
        Glide.with(this).asFile().load(item.data.sourceUrl).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                path = resource.path
                WallpaperHelper.setWallpaper(resource.path, false, this@LazyWallpaperActivity, REQUEST_SET,
                    object : WallpaperHelper.WallpaperCallback {
                        override fun onSuccess(activity: android.app.Activity) = done()
                        override fun onError(message: String) = ToastHelper.showToast(this@LazyWallpaperActivity, message)
                    }, if (item.getWallpaperType() == 1) 1 else 2)
            }

            // A failed download only shows the failure message; nothing is set.
            override fun onLoadFailed(errorDrawable: Drawable?) = failed()

            // No view holds the file, so there is nothing to release here.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** The wallpaper went in (live) or its file is kept for it (picture): a picture is set now. */
    override fun onWallpaperChanged(changed: Boolean) {
        // Type 1 ends here; any other type goes on to set the stored file as a picture.
        if (item.getWallpaperType() == 1) return done()
        PictureWallpaperHelper.setWallpaper(path, 3, object : SetWallpaperCallback {
            override fun getContext(): Context = this@LazyWallpaperActivity

            override fun onResult(success: Boolean) {
                // When the direct set reports false, the file goes to the picker under
                // REQUEST_PICK, whose answer returns through onActivityResult.
                if (success) done() else PictureWallpaperHelper.pickWallpaper(path, this@LazyWallpaperActivity, REQUEST_PICK)
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_SET && requestCode != REQUEST_PICK) return
        // For example, REQUEST_SET with RESULT_OK leads to onWallpaperChanged(true), REQUEST_PICK
        // with RESULT_OK leads to done, and either code with any other result code leads to
        // failed.
        when {
            resultCode != RESULT_OK -> failed()
            requestCode == REQUEST_SET -> onWallpaperChanged(true)
            else -> done()
        }
    }

    private fun done() {
        // The record is cached before the success message is shown.
        WallPaperCache.saveCachedRecord(item.data)
        ToastHelper.showToast(this, getString(R.string.wallpaper_set_done))
    }

    private fun failed() = ToastHelper.showToast(this, getString(R.string.wallpaper_set_failed))

    companion object {
        private const val EXTRA_RECORD = "record"
        const val REQUEST_SET = 1001
        const val REQUEST_PICK = 1002

        @JvmStatic
        fun start(context: Context, record: WallPaperSourceBean.RecordsBean) {
            // fastjson serializes the record here, matching the parse in onCreate.
            context.startActivity(Intent(context, LazyWallpaperActivity::class.java)
                .putExtra(EXTRA_RECORD, JSON.toJSONString(record)))
        }
    }
}
