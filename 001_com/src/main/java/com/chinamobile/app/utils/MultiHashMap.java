package com.chinamobile.app.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from a key to the list of every value put under it.
 */
public class MultiHashMap<K, V> {

    private final HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();

    /** The values put under the key, in order; null when there are none. */
    public ArrayList<V> get(K key) {
        // This is the stored list itself, so changing it changes the map.
        return map.get(key);
    }

    /** Adds the value to the key's list. */
    public void put(K key, V value) {
        // Lists are created on the first put, so a key in the map always has at least one value.
        // Duplicate values are kept.
        ArrayList<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        list.add(value);
    }
}
