package com.welravio.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of a list by key, in display order (the order of {@link #keys()}, which callers sort). A reload
 * runs between {@link #beginLoad} and {@link #finishLoad}: rows put during it stay, the ones it no longer
 * holds are dropped; {@link #abortLoad} keeps every row.
 */
public class BoundedCache<K, V> {
    private final List<K> keys = new ArrayList<K>();
    private final Map<K, V> values = new HashMap<K, V>();
    private Set<K> stale;

    public BoundedCache() {
    }

    public V get(K key) {
        return values.get(key);
    }

    /** Adds or replaces the row under key; a new key goes last. */
    public V put(K key, V value) {
        if (stale != null) {
            stale.remove(key);
        }
        if (!values.containsKey(key)) {
            keys.add(key);
        }
        return values.put(key, value);
    }

    /** Adds the row under key at this position (or moves it there). */
    public void insert(K key, V value, int position) {
        if (values.containsKey(key)) {
            keys.remove(key);
        }
        keys.add(Math.max(0, Math.min(position, keys.size())), key);
        values.put(key, value);
    }

    public V getAt(int position) {
        return values.get(keys.get(position));
    }

    public V removeAt(int position) {
        return values.remove(keys.remove(position));
    }

    /** The keys in display order; sorting this list reorders the rows. */
    public List<K> keys() {
        return keys;
    }

    public int size() {
        return keys.size();
    }

    public void clear() {
        keys.clear();
        values.clear();
        stale = null;
    }

    /** Starts a reload of about count rows: every row held now is dropped at the end unless put again. */
    public void beginLoad(int count) {
        stale = new HashSet<K>(keys);
    }

    public void finishLoad() {
        if (stale != null) {
            keys.removeAll(stale);
            values.keySet().removeAll(stale);
            stale = null;
        }
    }

    public void abortLoad() {
        stale = null;
    }
}
