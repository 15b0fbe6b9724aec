package com.lanrobex.list;

import java.io.Serializable;

/**
 * Growable list of primitive ints backed by an array; only the first _count slots hold values.
 */
public class IntArrayList implements Serializable {
	private static final long serialVersionUID = -5436321439824279811L;
	protected static final int DEFAULT_CAPACITY = 10;
	protected int _count;
	protected int[] _data;

	public IntArrayList() {
		this(DEFAULT_CAPACITY);
	}

	public IntArrayList(int initSize) {
		_data = new int[initSize];
	}

	public void add(int item) {
		int newCount = _count + 1;
		ensureCapacity(newCount);
		_data[_count] = item;
		_count = newCount;
	}

	public void add(int index, int item) {
		// An index outside 0.._count is ignored without error; index == _count appends.
		if (index >= 0 && index <= _count) {
			int newCount = _count + 1;
			ensureCapacity(newCount);

			if (index < _count) {
				System
						.arraycopy(_data, index, _data, index + 1, _count
								- index);
			}
			_data[index] = item;
			_count = newCount;
		}
	}

	public void clear() {
		// Keeps the array and its old values; only the count drops.
		_count = 0;
	}

	public void ensureCapacity(int capacity) {
		if (capacity > _data.length) {
			// Grows by half plus one, e.g. 10 to 16, or straight to capacity if that is larger; a
			// zero-length array grows to 1.
			int increment = (_data.length * 3 / 2) + 1;
			if (increment < capacity) {
				increment = capacity;
			}

			int[] newData = new int[increment];
			// Copies only the _count live slots.
			System.arraycopy(_data, 0, newData, 0, _count);
			_data = newData;
		}
	}

	public int get(int index) {
		if (index < 0 || index >= _count) {
			// Indexes past _count are rejected even when the array slot exists.
			throw new AssertionError();
		}
		return _data[index];
	}

	public boolean isEmpty() {
		return (_count == 0);
	}

	public int remove(int index) {
		// A bad index returns -1, which cannot be told apart from a stored -1.
		int item = -1;
		if (index >= 0 && index < _count) {
			item = _data[index];
			_count--;

			if (index < _count) {
				System.arraycopy(_data, index + 1, _data, index, _count
						- index);
			}
		}
		return item;
	}

	public void removeAll() {
		_count = 0;
	}

	public int set(int index, int item) {
		int oldItem = -1;
		if (index >= 0 && index < _count) {
			oldItem = _data[index];
			_data[index] = item;
		}
		return oldItem;
	}

	/**
	 * Sets the size of the buffer to the new size. If the new size is larger
	 * than the old size, the additional values in the buffer are undefined. If
	 * the new size is smaller than the old size, then any set values with index
	 * values greater than size will have undefined behavior.
	 * 
	 * <p><strong>NOTE:</strong> setSize does NOT delete values in the buffer. 
	 */
	public void setSize(int size) {
		ensureCapacity(size);
		_count = size;

	}

	public int size() {
		return _count;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		if (_count > 0) {
			result.append("[");
			for (int i = 0; i < _count; i++) {
				result.append(_data[i]).append(", ");
			}
			result.append("]");
		} else {
			result.append("no CP");
		}
		return result.toString();
	}

}
