/*
 * A lazily created singleton that writes one boolean flag to the shared WallpaperStore, setting it
 * to true on enable and false on disable.
 */
package com.quavafen.wallpaper.utils;

import com.obraren.step_obraren.StringDecoder;

public class FlagManager {
    private static FlagManager instance;

    public static FlagManager getInstance() {
        // The second null check runs inside the lock so that two threads passing the first check
        // cannot both create an instance.
        if (instance == null) {
            synchronized (FlagManager.class) {
                if (instance == null) {
                    instance = new FlagManager();
                }
            }
        }

        return instance;
    }


    /**
     * 关闭标记
     */
    public void disableFlag(){
        WallpaperStore.instance.putBoolean(StringDecoder.decode(""),false);
    }

    /**
     * 开启标记
     */
    public void enableFlag(){
        WallpaperStore.instance.putBoolean(StringDecoder.decode(""),true);
    }
}
