package com.welravio.rcs.util.bitmap;

import android.annotation.SuppressLint;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 键值过期Map
 * <p>
 * Title:KeyExpiryMap
 * </p>
 * <p>
 * Description:指定具体的过期时间，过期的主键不能再次获取数据，一遍清理map中的数据。但是map中并不能自动移除过期的数据
 * </p>
 */
@SuppressWarnings("hiding")
@SuppressLint("NewApi")
public class KeyExpiryMap<K, V> extends ConcurrentHashMap<K, Long> {

	private static final int DEFAULT_CONCURRENCY_LEVEL = 16;
	private static final long serialVersionUID = 1L;

	public KeyExpiryMap(int capacity, float loadFactor, int concurrencyLevel) {
		super(capacity, loadFactor, concurrencyLevel);
	}

	public KeyExpiryMap(int capacity, float loadFactor) {
		super(capacity, loadFactor, DEFAULT_CONCURRENCY_LEVEL);
	}

	public KeyExpiryMap(int capacity) {
		super(capacity);
	}

	public KeyExpiryMap() {
		super();
	}

	@Override
	public synchronized Long get(Object key) {
		Long lastUsedTime = super.get(key);
		if (lastUsedTime != null) {
			// Equality counts as expired, matching containsKey.
			if (System.currentTimeMillis() >= lastUsedTime) {
				// 已过期
				this.remove(key);
				lastUsedTime = null;
			}
		} else {
			lastUsedTime = null;
		}
		return lastUsedTime;
	}

	@Override
	public synchronized Long put(K key, Long value) {
		// containsKey also purges an expired entry, and any existing entry is removed first, so
		// put returns null even when a live entry was replaced.
		if (this.containsKey(key)) {
			this.remove(key);
		}
		return super.put(key, value);
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		if (super.containsKey(key)) {
			if (System.currentTimeMillis() < super.get(key)) {
				return true;
			}
			this.remove(key);
		}
		return false;
	}

	@Override
	public synchronized Long remove(Object key) {
		return super.remove(key);
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}
}
