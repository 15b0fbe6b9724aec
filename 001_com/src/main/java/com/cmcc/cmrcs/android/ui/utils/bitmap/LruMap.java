package com.cmcc.cmrcs.android.ui.utils.bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private int max;

    public LruMap(int max) {
        // access order, so the least recently used entry is evicted first
        super(16, 0.75f, true);
        this.max = max;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Runs after each insert. With max 2, adding a third entry drops the least recently
        // accessed one.
        return size() > max;
    }
}
