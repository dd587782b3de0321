/*
 * Starts or stops a single AdCacheMonitor based on the global config. Once register() has
 * subscribed the instance to the default EventBus, each GlobalConfigEvent is handled on the main
 * thread, and the cache-monitor switch in its frequency config decides whether a monitor should
 * exist.
 */
package com.xm.ark.adcore.core.managers;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GlobalConfigEvent;

public class AdCacheMonitorController {

    private AdCacheMonitor adCacheMonitor;


    public void register() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfigEvent(GlobalConfigEvent event) {
        GlobalConfigBean globalConfig = event.getGlobalConfig();
        if (globalConfig == null || globalConfig.adFrequencyConfig == null) {
            return;
        }
        // A value of 1 means on; any other value, including 0, means off. The null check on
        // adCacheMonitor means repeated on events keep the first monitor instead of starting a
        // second one.
        if (globalConfig.adFrequencyConfig.cacheMonitorSwitch == 1) {
            if (adCacheMonitor == null) {
                adCacheMonitor = new AdCacheMonitor();
                adCacheMonitor.init();
                adCacheMonitor.triggerStart();
            }
        } else {
            // The monitor's countdown is stopped before it is released, and the field is cleared
            // even if it was already null, so a later on event builds and starts a fresh monitor.
            if (adCacheMonitor != null) {
                adCacheMonitor.stopCountDown();
                adCacheMonitor.release();
            }
            adCacheMonitor = null;
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

}
