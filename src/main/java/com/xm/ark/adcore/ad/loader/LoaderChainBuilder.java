package com.xm.ark.adcore.ad.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers the loaders of one request of a position. Once attached, they are the position's
 * loaders: those of its previous request that never loaded are destroyed.
 */
public class LoaderChainBuilder {
    private static final Map<String, List<AdLoader>> POSITIONS = new HashMap<>();

    private final String positionKey;
    private final List<AdLoader> loaders = new ArrayList<>();

    public LoaderChainBuilder(String positionKey) {
        this.positionKey = positionKey;
    }

    public void add(AdLoader loader) {
        loaders.add(loader);
    }

    public void attach(WrapperAdLoader wrapper, String key) {
        if (wrapper != null) {
            loaders.addAll(wrapper.loaders);
        }
        List<AdLoader> previous;
        synchronized (POSITIONS) {
            previous = POSITIONS.put(key == null ? positionKey : key, loaders);
        }
        if (previous != null) {
            for (AdLoader loader : previous) {
                if (!loader.isLoaded()) {
                    loader.destroy();
                }
            }
        }
    }
}
