/*
 * Wraps a non-null list of array elements as one property, compares two such properties element by
 * element in order, and hands out the list's size, single elements by index and a fresh list
 * holding the same elements.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.common.base.Preconditions;

public class ArrayProperty<T extends IArrayPropertyElement> implements Property {
    protected List<T> elements;

    private static final long serialVersionUID = 7099267587748802728L;

    public ArrayProperty(List<T> elements) {
        this.elements = Preconditions.checkNotNull(elements);
    }

    @Override
    public boolean equals(Property right) {
        boolean result = false;
        if (right instanceof ArrayProperty<?>) {
            @SuppressWarnings("unchecked")
            ArrayProperty<T> prop2 = (ArrayProperty<T>) right;
            // Sizes must match first; the loop then stops at the first unequal pair, leaving
            // result false, or sets it true once every pair has matched, so two empty arrays are
            // equal.
            if (this.elements.size() == prop2.size()) {
                Iterator<T> it1 = this.elements.iterator();
                Iterator<T> it2 = prop2.elements.iterator();
                T element1, element2;
                do {
                    if (!it1.hasNext()) {
                        result = true;
                        break;
                    }
                    element1 = it1.next();
                    element2 = it2.next();
                } while (element1.equals(element2));
            }
        }
        return result;
    }

    public List<T> getArrayCopy() {
        // New list, same element objects: changing the returned list leaves this property
        // untouched.
        List<T> result = new ArrayList<T>();
        Iterator<T> it = this.elements.iterator();
        while (it.hasNext()) {
            result.add(it.next());
        }
        return result;
    }

    public T getElement(int location) {
        return this.elements.get(location);
    }

    public int size() {
        return this.elements.size();
    }
}
