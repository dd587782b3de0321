/*
 * Plays one ringtone at a time through a single MediaPlayer. play first releases any current
 * player, then prepares and starts a new one with ringtone audio attributes, and keeps the new one
 * only once start has succeeded.
 */
package com.xm.callshow128062

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import java.io.IOException

/** 播放一段铃声；同一时刻只播放一段。 */
class AudioPlayer {

    private var player: MediaPlayer? = null

    /** [uri] 为空时不播放；[looping] 为 true 时循环播放直到 [release]。 */
    fun play(context: Context, uri: Uri?, looping: Boolean) {
        release()
        if (uri == null) {
            return
        }
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            )
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.isLooping = looping
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: IOException) {
            // An IOException from setDataSource or prepare frees the half-built player and leaves
            // none stored, since release already cleared the old one.
            mediaPlayer.release()
        }
    }

    fun release() {
        player?.run {
            stop()
            release()
        }
        player = null
    }
}
