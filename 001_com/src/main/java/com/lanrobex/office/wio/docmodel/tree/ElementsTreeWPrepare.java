/*
 * Extends the tree so that each non-null element returned by getElementAtPosition is first passed
 * to an optional ElementPreparator. Elements reached through the iterator bypass it. The
 * preparator is written after the tree data and read back in the same order.
 */
package com.lanrobex.office.wio.docmodel.tree;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ElementsTreeWPrepare<T extends Serializable> extends ElementsTree<T> {

	public interface ElementPreparator<T> {

		public void prepareElement(T element);

	}

	private ElementPreparator<T> preparator;

	public ElementsTreeWPrepare() {
	}

	public ElementsTreeWPrepare(ElementPreparator<T> preparator) {
		this.preparator = preparator;
	}

	@Override
	public T getElementAtPosition(int position) {
		T result = super.getElementAtPosition(position);
		// A tree built with the no-argument constructor has no preparator until deserialized, and
		// then returns elements unprepared.
		if (result != null && preparator != null) {
			preparator.prepareElement(result);
		}
		return result;
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		// Read after the tree data, matching the order in writeExternal.
		preparator = (ElementPreparator<T>) input.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		// writeObject throws NotSerializableException unless the preparator is null or
		// serializable.
		output.writeObject(preparator);
	}

}
