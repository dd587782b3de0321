/*
 * Counts shows per key in a map that is cleared when the local date changes. Both public methods
 * are synchronized and call newDay first, so no count from an earlier day is read or added to.
 */
package com.xm.ark.adcore.ad.loader;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * How often each counted platform slot was shown today.
 */
public final class ShowCountStore {
    private static final ShowCountStore INSTANCE = new ShowCountStore();

    private final Map<String, Integer> counts = new HashMap<>();
    private LocalDate day = LocalDate.now();

    private ShowCountStore() {
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount(String key) {
        newDay();
        Integer count = counts.get(key);
        // A key not shown today gives 0.
        return count == null ? 0 : count;
    }

    public synchronized void increase(String key) {
        newDay();
        // merge starts an absent key at 1; otherwise it adds 1.
        counts.merge(key, 1, Integer::sum);
    }

    private void newDay() {
        // Any other date, earlier or later, starts a new day.
        if (!LocalDate.now().equals(day)) {
            day = LocalDate.now();
            counts.clear();
        }
    }
}
