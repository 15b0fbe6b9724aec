package com.welravio.base;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of a list by key, in display order (the order of {@link #keys()}, which callers sort). A reload
 * runs between {@link #beginLoad} and {@link #finishLoad}: rows put during it stay, the ones it no longer
 * holds are dropped; {@link #abortLoad} keeps every row.
 */
public class BoundedCache<K, V> {
    private final LinkedList<K> keys = new LinkedList<K>();
    private final Map<K, V> values;
    private Set<K> stale;

    public BoundedCache() {
        values = new HashMap<K, V>();
    }

    /**
     * A cache sized for about capacity rows. It holds every row put: the callers keep their own lists of the
     * keys they put (the chat list's groups, its unread counts), which a dropped row would leave behind.
     */
    public BoundedCache(int capacity) {
        values = new HashMap<K, V>(capacity);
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

    /**
     * Adds the row under key at this position (or moves it there); a negative position is the end. True when
     * the key is new.
     */
    public boolean insert(K key, V value, int position) {
        boolean isNew = !values.containsKey(key);
        if (!isNew) {
            keys.remove(key);
        }
        keys.add(position < 0 ? keys.size() : Math.min(position, keys.size()), key);
        values.put(key, value);
        if (stale != null) {
            stale.remove(key);
        }
        return isNew;
    }

    /** Drops the row under key; its value, or null. */
    public V remove(K key) {
        keys.remove(key);
        return values.remove(key);
    }

    public V getAt(int position) {
        return values.get(keys.get(position));
    }

    /** {@link #getAt} under the name the older screens call. */
    public V valueAt(int position) {
        return getAt(position);
    }

    /** Puts the row under key at this position ({@link #insert}), as the older screens call it. */
    public void set(K key, V value, int position) {
        insert(key, value, position);
    }

    public V removeAt(int position) {
        return values.remove(keys.remove(position));
    }

    /** The keys in display order; sorting this list reorders the rows. */
    public LinkedList<K> keys() {
        return keys;
    }

    /** The keys, in display order. */
    public Set<K> keySet() {
        return new java.util.LinkedHashSet<K>(keys);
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
