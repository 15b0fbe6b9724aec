package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;

/**
 * A shape holding text: its characters, and the element (paragraph, span, table part) that holds
 * each character position, with that element's properties.
 */
public interface ITextShape {

	/**
	 * Positions count characters of the shape's whole text, from 0 up to getTextLength.
	 */
	int getBeginingOfElementAt(int charPosition, ElementPropertiesType propertiesType);

	int howLongIsElementAt(int charPosition, ElementPropertiesType propertiesType);

	int getNumElements(int start, int end, ElementPropertiesType type);

	ElementProperties getPropertiesAt(int charPosition, ElementPropertiesType type);

	/**
	 * Takes a start and a length, while getNumElements takes a start and an end.
	 */
	CharSequence getText(int start, int length);

	int getTextLength();
}
