/*
 * Keeps int keys ascending in an array parallel to a values array, with count live entries and
 * capacity grown in steps of the subclass's getGranularity. set relies on keyToIndex giving the
 * slot of a key or the slot where it belongs. Each insertion or removal goes through
 * shiftNoCountModification, which moves the tail and reallocates when needed. Subclasses write
 * keys and values directly and must keep the keys ascending themselves.
 */
package com.lanrobex.office.wio.docmodel.tree;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkPositionIndexes;

import com.lanrobex.util.ArrayUtils;

import java.io.Serializable;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

public abstract class SortedVector<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 4216282170959154063L;

	protected int count;
	protected int[] keys;
	protected Object[] values;

	public SortedVector() {
		// getGranularity runs during construction, so subclass implementations must not depend on
		// their own fields.
		int granularity = getGranularity();
		init(granularity);
	}

	private void init(int allocLength) {
		values = new Serializable[allocLength];
		keys = new int[allocLength];
		count = 0;
	}

	private int computeAllocLength(int size) {
		int granularity = getGranularity();
		// Rounds size up to a multiple of granularity: with 512, size 513 gives 1024 and size 512
		// gives 512.
		return (((size - 1) + granularity) / granularity) * granularity;
	}

	protected SortedVector(int size) {
		init(computeAllocLength(size));
	}

	protected abstract int getGranularity();

	/**
	 * Appends without checking order or capacity; keys must arrive ascending, and a full array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	protected void addValue(int key, T value) throws IndexOutOfBoundsException {
		keys[count] = key;
		values[count] = value;
		count++;
	}

	public void decrementKeys(int index, int dec) {
		checkArgument(dec >= 0, "Decreament value must equal or large than zero. It is : %s", dec);
		if (index != 0) {
			if (index < count) {
				// All keys from index move together, so only the boundary with index - 1 can break
				// the ordering; a decrement that makes them equal or reversed is rejected.
				if (keys[index] - dec <= keys[index - 1]) {
					throw new IllegalArgumentException("Decrement index : " + index + ", decrement value : " + dec);
				}
			}
		}
		offsetKeys(index, -dec);
	}

	public void incrementKeys(int index, int inc) {
		checkArgument(inc >= 0, "Increment value must equal or large than zero. It is : %s", inc);
		offsetKeys(index, inc);
	}

	protected void offsetKeys(int index, int offset) {
		checkArgument(index >= 0, "Index : %s", index);
		for (int i = index; i < count; i++) {
			keys[i] += offset;
		}
	}

	public int indexToKey(int index) throws IndexOutOfBoundsException {
		return keys[index];
	}

	@SuppressWarnings("unchecked")
	public T indexToValue(int index) throws IndexOutOfBoundsException {
		return (T) values[index];
	}

	public boolean keyExists(int key) {
		final int index = keyToIndex(key);
		return index < count && keys[index] == key;
	}

	public int keyToIndex(int key) {
		return (count > 0 ? ArrayUtils.binarySearch(keys, key, 0, count) : 0);
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public T keyToValue(int key) {
		final int index = keyToIndex(key);
		return (index >= count ? null : (T) values[index]);
	}

	public int getMaxKey() throws NoSuchElementException {
		if (count <= 0) {
			throw new NoSuchElementException("No element.");
		}
		return keys[count - 1];
	}

	public int getMinKey() throws NoSuchElementException {
		if (count <= 0) {
			throw new NoSuchElementException("No element.");
		}
		return keys[0];
	}

	public int getSize() {
		return count;
	}

	public void remove(int startIndex, int endIndex) {
		checkPositionIndexes(startIndex, endIndex, count);
		shift(endIndex, startIndex - endIndex);
	}

	public int set(int key, T value) {
		int index = keyToIndex(key);
		int countToBe = -1;
		// An absent key gets a gap opened at its slot; count is committed only after the slot is
		// written.
		if (index >= count || keys[index] != key) {
			countToBe = shiftNoCountModification(index, 1);
		}
		values[index] = value;
		keys[index] = key;
		if (countToBe != -1) {
			count = countToBe;
		}
		return index;
	}

	protected void shift(int index, int shift) {
		count = shiftNoCountModification(index, shift);
	}

	/**
	 * Moves entries index..count-1 by shift places and returns the new count without storing it. A
	 * negative shift overwrites the entries just before index; e.g. remove(2, 5) with count 7
	 * calls shift(5, -3), which moves entries 5 and 6 to 2 and 3 and gives count 4.
	 */
	protected int shiftNoCountModification(int index, int shift) {
		if (index < 0 || index > count) {
			throw new IndexOutOfBoundsException("Element count " + count + " but index is " + index);
		}
		int shiftedCount = count - index;
		int countToBe = count + shift;
		// New arrays are rounded up to the granularity; slots in the opened gap are left zero and
		// null for the caller to fill.
		if (countToBe > values.length) {

			int newLength = computeAllocLength(countToBe);
			int[] newKeys = new int[newLength];
			Serializable[] newValues = new Serializable[newLength];
			System.arraycopy(values, 0, newValues, 0, index);
			System.arraycopy(keys, 0, newKeys, 0, index);
			if (shiftedCount > 0) {
				int dstIndex = index + shift;
				System.arraycopy(values, index, newValues, dstIndex, shiftedCount);
				System.arraycopy(keys, index, newKeys, dstIndex, shiftedCount);
			}
			values = newValues;
			keys = newKeys;
		} else if (shiftedCount > 0) {
			int dstIndex = index + shift;
			System.arraycopy(values, index, values, dstIndex, shiftedCount);
			System.arraycopy(keys, index, keys, dstIndex, shiftedCount);
		}
		// After a negative shift, clears the value slots past the new count so removed values are
		// no longer referenced; the stale keys there are left in place.
		for (int i = countToBe; i < count; i++) {
			values[i] = null;
		}
		return countToBe;
	}

}
