/*
 * Keeps int keys in strictly ascending order, with a parallel array of values held at positions 0
 * to count-1. Lookups use ArrayUtils.binarySearch. The arrays grow in multiples of the subclass's
 * granularity. Inserts and removals move the tail of both arrays together, so each key stays
 * beside its value. Subclasses can bulk-append with addValue, while set inserts or replaces a
 * single key.
 */
package com.lanrobex.office.powerpoint.tree;

import com.lanrobex.office.powerpoint.util.ArrayUtils;

import java.io.Serializable;

public abstract class SortedVector<T extends Serializable> implements Serializable
{
	private static final long serialVersionUID = -5970205523118413670L;

	protected int[] keys;
	protected Object[] values;
	protected int count;

	public SortedVector()
	{
		int length = getGranularity();

		init(length);
	}

	protected SortedVector(int size)
	{
		int length = computeAllocLength(size);

		init(length);
	}

	private void init(int size)
	{
		values = new Serializable[size];
		keys = new int[size];
		count = 0;
	}

	/**
	 * Rounds count up to a multiple of the granularity; with granularity 10, a count of 23 gives
	 * 30 and 20 stays 20.
	 */
	private int computeAllocLength(int count)
	{
		int deta = getGranularity();

		return ((count - 1 + deta) / deta) * deta;
	}

	/**
	 * Appends with no ordering check and no growth, so the caller must pass a key above the last
	 * one and leave room in both arrays.
	 */
	protected void addValue(int key, T obj)
	{
		keys[count] = key;
		values[count++] = obj;
	}

	public void decrementKeys(int index, int decrement)
	{
		if(decrement < 0)
			throw new IllegalArgumentException("Decreament value must equal or large than zero. It is : " + decrement);

		// After lowering, keys[index] must still exceed keys[index-1]; for keys 3 and 8,
		// decrementing index 1 by 5 is refused because 3 would not exceed 3.
		if(index != 0 && index < count && keys[index] - decrement <= keys[index - 1])
			throw new IllegalArgumentException("Decrement index : " + index + ", decrement value : " + decrement);

		offsetKeys(index, -decrement);
	}

	public void incrementKeys(int index, int increment)
	{
		if(increment < 0)
			throw new IllegalArgumentException("Increment value must equal or large than zero. It is : " + increment);

		offsetKeys(index, increment);
	}

	protected void offsetKeys(int index, int offset)
	{
		if(index < 0)
			throw new IllegalArgumentException("Index :" + index);

		for(int i = index; i < count; ++i)
		{
			keys[i] += offset;
		}
	}

	public int indexToKey(int index)
	{
		return keys[index];
	}

	@SuppressWarnings("unchecked")
    public T indexToValue(int index)
	{
		return (T)values[index];
	}

	public boolean keyExists(int key)
	{
		int index = keyToIndex(key);

		return (index < count && keys[index] == key);
	}

	/**
	 * Gives the first index whose key is not less than key, or count when every key is smaller;
	 * set uses this as its insertion point.
	 */
	public int keyToIndex(int key)
	{
		return count > 0 ? ArrayUtils.binarySearch(keys, key, 0, count) : 0;
	}

	@SuppressWarnings("unchecked")
    public T keyToValue(int key)
	{
		int index = keyToIndex(key);

		return index >= count ? null : (T)values[index];
	}

	public int getMaxKey()
	{
		if(count <= 0)
			throw new IllegalStateException("No element.");

		return keys[count - 1];
	}

	public int getMinKey()
	{
		if(count <= 0)
			throw new IllegalStateException("No element.");

		return keys[0];
	}

	public int getSize()
	{
		return count;
	}

	public void remove(int begin, int end)
	{
		if(begin > end)
			throw new IllegalArgumentException("End index large than start index.");

		if(begin < 0)
			throw new IllegalArgumentException("Start index less than zero.");

		if(end > count)
			throw new IllegalArgumentException("End index large than count.");

		// A negative newCount slides the entries from end left onto begin; for count 5, remove(1,
		// 3) copies entries 3 and 4 into 1 and 2, clears values 3 and 4, and leaves count 3.
		shift(end, begin - end);
	}

	public int set(int key, T value)
	{
		int index = keyToIndex(key);

		int countToBe = -1;
		// A missing key opens a one-slot gap at its insertion point, while an existing key is
		// overwritten in place; count is set only after the slot is filled.
		if(!(index < count && keys[index] == key))
			countToBe = shiftNoCountModification(index, 1);

		values[index] = value;
		keys[index] = key;

		if(countToBe != -1)
			count = countToBe;

		return index;
	}

	protected void shift(int index, int newCount)
	{
		count = shiftNoCountModification(index, newCount);
	}

	protected int shiftNoCountModification(int index, int newCount)
	{
		if(index < 0 || index > count)
			throw new IndexOutOfBoundsException("Element count "
					+ count + " but index is " + index);

		int rightCount = count - index;

		int countToBe = count + newCount;

		if(countToBe > values.length)
		{
			int allocSize = computeAllocLength(countToBe);

			int[] newKeys = new int[allocSize];
			Serializable[] newValues = new Serializable[allocSize];

			System.arraycopy(values, 0, newValues, 0, index);
			System.arraycopy(keys, 0, newKeys, 0, index);

			if(rightCount > 0)
			{
				int start = index + newCount;
				System.arraycopy(values, index, newValues, start, rightCount);
				System.arraycopy(keys, index, newKeys, start, rightCount);
			}

			values = newValues;
			keys = newKeys;
		}
		else if(rightCount > 0)
		{
			int start = index + newCount;
			System.arraycopy(values, index, values, start, rightCount);
			System.arraycopy(keys, index, keys, start, rightCount);
		}

		// Runs only when shrinking, dropping value references between the new and the old count.
		for(int i = countToBe; i < count; ++i)
			values[i] = null;

		return countToBe;
	}

	protected abstract int getGranularity();
}
