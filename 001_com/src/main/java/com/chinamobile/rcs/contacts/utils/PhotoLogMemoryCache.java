package com.chinamobile.rcs.contacts.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The record of the avatar loads under way, by number: at most maxSize entries, the longest unused dropped first. */
public class PhotoLogMemoryCache<K, V> {
    private final Map<K, V> map;

    public PhotoLogMemoryCache(final int maxSize) {
        // accessOrder true makes put (and get) move an entry to the end. containsKey does not, so
        // only puts keep an entry from being dropped.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Runs after each insert, so the map never holds more than maxSize entries. A put
                // over the limit drops the eldest.
                return size() > maxSize;
            }
        };
    }

    /**
     * Every access takes this lock, as the LinkedHashMap itself is not thread-safe.
     */
    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }
}
