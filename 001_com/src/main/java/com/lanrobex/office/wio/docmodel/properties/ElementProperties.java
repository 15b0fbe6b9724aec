package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

/**
 * Base of the property sets of text elements (spans, paragraphs, sections, tables ...), keyed by
 * the int ids of their classes.
 */
public abstract class ElementProperties extends ElementPropertiesBase implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void copyPropertiesTo(HashMapElementProperties dest);

	public abstract boolean isEmpty();

	/**
	 * The properties of other that differ from these ones.
	 */
	public abstract HashMapElementProperties compareTo(HashMapElementProperties other);

	@Override
	public ElementProperties clone() {
		try {
			// Only a field-by-field copy; subclasses that hold mutable state must copy it
			// themselves.
			return (ElementProperties) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class is Cloneable, so super.clone() cannot fail here.
			throw new IllegalStateException(e);
		}
	}
}
