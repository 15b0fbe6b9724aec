package com.lanrobex.office.powerpoint.tree;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Auto prepare when reading.
 * @param <T>
 */
public class ElementsTreeWPrepare<T extends Serializable> extends ElementsTree<T> {
	
	private ElementPreparator<T> preparator;

	public ElementsTreeWPrepare(){}
	
	public ElementsTreeWPrepare(ElementPreparator<T> preparator){
		this.preparator = preparator;
	}

	public T getElementAtPosition(int position) {
		T result = super.getElementAtPosition(position);
		if (result != null && preparator != null) {
			// Elements are prepared on every lookup, not once; a tree built with the no-argument
			// constructor has no preparator and returns them unprepared.
			preparator.prepareElement(result);
		}
		return result;
	}

	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		// The preparator is read after the tree data, matching the order writeExternal writes
		// them; it must itself be serializable.
		this.preparator = (ElementPreparator<T>) input.readObject();
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		output.writeObject(preparator);
	}

	public interface ElementPreparator<T>{
		public void prepareElement(T element);
	}
	
}
