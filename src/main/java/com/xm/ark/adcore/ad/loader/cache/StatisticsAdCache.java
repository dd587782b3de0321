/*
 * Process-wide map from string keys to StatisticsAdBean objects, reached through a lazily created
 * singleton.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class StatisticsAdCache {

    private static volatile StatisticsAdCache instance;

    /**
     * Double-checked locking on the volatile field means only one instance is created even if
     * several threads make the first call at once.
     */
    public static StatisticsAdCache getInstance() {
        if (instance == null) {
            synchronized (StatisticsAdCache.class) {
                if (instance == null) {
                    instance = new StatisticsAdCache();
                }
            }
        }
        return instance;
    }

    private LinkedTreeMap<String, StatisticsAdBean> beanMap = new LinkedTreeMap<>();

    public StatisticsAdBean getBean(String key) {
        // Null or empty keys return null without touching the map; an absent key also yields null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return beanMap.get(key);
    }

    public void putBean(String key, StatisticsAdBean bean) {
        beanMap.put(key, bean);
    }

}
