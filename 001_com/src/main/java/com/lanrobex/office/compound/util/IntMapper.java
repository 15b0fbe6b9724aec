package com.lanrobex.office.compound.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A list that also finds an element's index, as a shared-string table is used both ways. */
public class IntMapper<T> {

	private final List<T> elements = new ArrayList<T>();
	private final Map<T, Integer> valueKeyMap = new HashMap<T, Integer>();

	public boolean add(T value) {
		int index = elements.size();
		elements.add(value);
		// Duplicates stay in the list but the map keeps the first index, so getIndex returns the
		// earliest position.
		if (!valueKeyMap.containsKey(value)) {
			valueKeyMap.put(value, index);
		}
		// Always true, as with List.add.
		return true;
	}

	public int size() {
		return elements.size();
	}

	public T get(int index) {
		return elements.get(index);
	}

	/** The first index of an equal element, or -1. */
	public int getIndex(T value) {
		Integer i = valueKeyMap.get(value);
		return i == null ? -1 : i;
	}
}
