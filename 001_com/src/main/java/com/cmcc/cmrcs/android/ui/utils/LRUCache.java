package com.cmcc.cmrcs.android.ui.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most maxSize entries and drops the one used least recently when full.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public LRUCache(int maxSize) {
        // The third argument, true, orders entries by access, so a get also counts as a use and
        // the eldest entry is the least recently used one.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Runs after each put and removes one entry, so the map never grows past maxSize.
        return size() > maxSize;
    }
}
