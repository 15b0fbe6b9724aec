/*
 * Wraps an ordered ArrayList of range elements. contains, intersect and equals compare elements
 * with ==, while remove and containsAll go through ArrayList and so use the elements' equals.
 * clone copies the list but shares the elements.
 */
package com.lanrobex.office.wio.docmodel.impl;

import java.io.Serializable;
import java.util.ArrayList;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

/**
 * A list of range elements; membership and equality are checked by identity.
 *
 * @param <RangeElementType>
 */
public class RangeElementHolder<RangeElementType extends Serializable> 
		implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 830358209050965386L;
	
	private ArrayList<RangeElementType> rangeProperties = 
			new ArrayList<RangeElementType>();

	public void add(RangeElementType range) {
		rangeProperties.add(range);
	}
	
	public RangeElementType get(int index) {
		return rangeProperties.get(index);
	}

	void remove(RangeElementType range) {
		boolean found = rangeProperties.remove(range);
		// A missing element makes checkState throw IllegalStateException instead of being ignored.
		Preconditions.checkState(found);
	}

	public int size() {
		return rangeProperties.size();
	}

	public boolean isEmpty() {
		return rangeProperties.isEmpty();
	}

	public boolean contains(RangeElementType o) {
		for (int i = 0; i < rangeProperties.size(); i++) {
			if (rangeProperties.get(i) == o)
				return true;
		}
		return false;
	}

	public boolean containsAll(RangeElementHolder<RangeElementType> rh) {
		return rangeProperties.containsAll(rh.rangeProperties);
	}

	/**
	 * Keeps this holder's order and any duplicates in it. Example: this holding [a, b, a] and rh
	 * holding [a] gives [a, a].
	 */
	public RangeElementHolder<RangeElementType> intersect(RangeElementHolder<RangeElementType> rh) {
		RangeElementHolder<RangeElementType> holder = new RangeElementHolder<RangeElementType>();
	
		for (int i = 0; i < rangeProperties.size(); ++i) {
			RangeElementType r = rangeProperties.get(i);
			if (rh.contains(r)) {
				holder.add(r);
			}
		}
	
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public RangeElementHolder<RangeElementType> clone() {

		RangeElementHolder<RangeElementType> c = null;

		try {

			c = (RangeElementHolder<RangeElementType>) super.clone();

			// super.clone() would share the ArrayList, so the list is cloned and the copy can be
			// changed on its own; the elements stay shared.
			c.rangeProperties = (ArrayList<RangeElementType>) rangeProperties.clone();
		} catch (CloneNotSupportedException e) {
			Assert.assertFalse(false);
			throw new RuntimeException(e);
		}

		return c;

	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (!(obj instanceof RangeElementHolder<?>))
			return false;
		
		@SuppressWarnings("unchecked")
		RangeElementHolder<RangeElementType> other = (RangeElementHolder<RangeElementType>)obj;
		
		int n = rangeProperties.size();
		if (n != other.rangeProperties.size())
			return false;
		
		// Equal means the same objects in the same order, so [a, b] and [b, a] differ.
		for (int i = 0; i < n; ++i) {
			if (rangeProperties.get(i) != other.rangeProperties.get(i))
				return false;
		}
		
		return true;

	}

}
