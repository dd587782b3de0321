/*
 * Each engine joins a static set once its surface exists and leaves it when the surface goes, so
 * reloadWallpaper reaches every engine with a live surface. show() releases any player, reads the
 * current path, and first tries to decode it as a bitmap; only when that fails does it play the
 * file. Visibility changes pause or resume that player.
 */
package com.obraren.wallpapersdk.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.WallpaperHelper;

/**
 * The app's live wallpaper: it shows the wallpaper file in place (WallpaperHelper.getCurrentPath),
 * a picture drawn to fill the screen, or a video played without sound, in a loop.
 */
public class VideoWallpaperService extends WallpaperService {
    /**
     * Copy-on-write, so reloadWallpaper can iterate while engines are added or removed without
     * ConcurrentModificationException.
     */
    private static final Set<VideoEngine> ENGINES = new CopyOnWriteArraySet<>();

    /** The wallpaper file changed: the running wallpaper shows the new one. */
    public static void reloadWallpaper(Activity activity) {
        // Each engine reloads on the caller's thread.
        for (VideoEngine engine : ENGINES) {
            engine.show();
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            ENGINES.add(this);
            show();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Done before the superclass call, while the surface is still valid, so no player
            // outlives it.
            ENGINES.remove(this);
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // A picture wallpaper has no player, so it ignores visibility.
            if (player != null) {
                if (visible) {
                    player.start();
                } else {
                    player.pause();
                }
            }
        }

        void show() {
            // Releasing first keeps a reload from leaving two players on one surface.
            release();
            String path = WallpaperHelper.getCurrentPath(VideoWallpaperService.this);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // decodeFile gives null for a file that is no image, such as a video, which falls
            // through to the player.
            Bitmap picture = BitmapFactory.decodeFile(path);
            if (picture != null) {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                // lockCanvas gives null when the surface is not ready, and then nothing is drawn.
                if (canvas != null) {
                    // A null source takes the whole bitmap and the target is the canvas, so it is
                    // stretched: a 1000x1000 picture on 1080x2340 scales 1.08 across and 2.34
                    // down.
                    canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    holder.unlockCanvasAndPost(canvas);
                }
                return;
            }
            try {
                player = new MediaPlayer();
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                // prepare() blocks this thread until the file is ready.
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure frees the half-built player, leaving player null.
                release();
            }
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
