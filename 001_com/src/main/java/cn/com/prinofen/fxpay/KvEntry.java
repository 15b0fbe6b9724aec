package cn.com.prinofen.fxpay;

/** A pair: a result code (key) and its value. */
public class KvEntry<K, V> {
	private K key;
	private V value;

	public KvEntry() {
	}

	public KvEntry(K key, V value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Setters return this, so calls can be chained.
	 */
	public KvEntry<K, V> setKey(K key) {
		this.key = key;
		return this;
	}

	public KvEntry<K, V> setValue(V value) {
		this.value = value;
		return this;
	}
}
