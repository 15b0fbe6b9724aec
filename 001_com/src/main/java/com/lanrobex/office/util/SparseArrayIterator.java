/*
 * Walks the values of a SparseArray by index, which for SparseArray is ascending key order.
 */
package com.lanrobex.office.util;

import android.util.SparseArray;

import java.util.Iterator;

public class SparseArrayIterator<E> implements Iterator<E> {

	private int _nextIdx;
	private SparseArray<E> _array;
	private int _size;

	public SparseArrayIterator(SparseArray<E> array) {
		_array = array;
		// hasNext keeps using this size, so changes to the array during iteration are not
		// reflected.
		_size = _array.size();
		_nextIdx = 0;
	}
	
	@Override
    public boolean hasNext() {
	    return _nextIdx < _size;
    }

	@Override
    public E next() {
		// next does not check hasNext first.
		E value = _array.valueAt(_nextIdx);
		_nextIdx++;
	    return value;
    }

	@Override
    public void remove() {
		throw new UnsupportedOperationException("Not implemented.");
    }

}
