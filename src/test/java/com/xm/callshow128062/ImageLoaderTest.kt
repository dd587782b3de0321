/*
 * Exercises GlideImageLoader against files written into the activity's cache directory: a PNG
 * copied from a drawable resource, a preloaded image and a small GIF. Each image view is added to
 * the content at a fixed 40 by 40 size, because Glide waits for a target's size before it loads.
 * Loads finish on background threads, so the tests poll with settleUntil instead of checking right
 * after each call.
 */
package com.xm.callshow128062

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavafen.stepaward.business.drawable.GlideImageLoader
import com.quavafen.stepaward.business.drawable.ImageLoadOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Writes the bytes to a file in cacheDir, replacing any earlier contents, and returns its path
     * for the loader.
     */
    private fun file(name: String, bytes: ByteArray) = File(activity.cacheDir, name).apply { writeBytes(bytes) }.path

    /** An image view laid out on the page, so that Glide knows the size to load for. */
    private fun imageView() = ImageView(activity).also {
        activity.addContentView(it, ViewGroup.LayoutParams(40, 40))
        settle()
    }

    /**
     * Copies the encoded bytes of a drawable resource, so the file holds a decodable image.
     */
    private fun png(name: String) = file(name, activity.resources.openRawResource(R.drawable.icon_charge_mode_fast).readBytes())

    @Test
    fun loadsShowsAndPreloadsImages() {
        val options = ImageLoadOptions.Builder().setOverrideHeight(20).build()
        // The builder keeps the override height it was given.
        assertEquals(20, options.overrideHeight)
        val view = imageView()
        GlideImageLoader.loadImage(activity, view, png("a.png"), options)
        // A decoded bitmap lands in the view once the load finishes.
        settleUntil { view.drawable is BitmapDrawable }

        // Once preloaded, the image is in memory: a request for it after its file is gone is answered from there.
        val preloaded = png("b.png")
        GlideImageLoader.preloadImage(activity, preloaded, null)
        // The preload has no callback to wait on, so the test gives it about 1.5 seconds, settling
        // after each 100 ms sleep.
        repeat(15) { Thread.sleep(100); settle() }
        // With the file gone, a read from disk would fail, so only a cached copy can answer the
        // request below.
        File(preloaded).delete()
        var source: DataSource? = null
        Glide.with(activity).load(preloaded).listener(object : RequestListener<Drawable> {
            // Returning false leaves Glide's own handling in place; the listener only records
            // where the image came from.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, first: Boolean) = false.also { source = dataSource }
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, first: Boolean) = false
        }).preload()
        settleUntil { source != null }
        // MEMORY_CACHE shows the image came from memory and not from the deleted file.
        assertEquals(DataSource.MEMORY_CACHE, source)
    }

    @Test
    fun loadsGifs() {
        // These bytes are written as c.gif and handed to the GIF loader; the test checks only the
        // drawable type it produces.
        val gif = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80.toByte(), 0, 0, 0xff.toByte(), 0, 0, 0, 0, 0xff.toByte(),
            0x21, 0xf9.toByte(), 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b)
        val view = imageView()
        GlideImageLoader.loadGifImage(activity, view, file("c.gif", gif), null)
        settleUntil { view.drawable is GifDrawable }
        assertTrue(view.drawable is GifDrawable)
    }
}
