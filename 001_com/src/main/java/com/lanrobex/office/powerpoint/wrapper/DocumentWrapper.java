/*
 * Base for laying out a text shape into screen boxes. It holds the shape passed at construction.
 * Subclasses implement wrapTextShape to fill a root box, and can use getBeginingOfParagraph to
 * locate paragraph starts.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;

public abstract class DocumentWrapper {

	private ITextShape textShape;
	
	public DocumentWrapper(ITextShape textShape) {
		this.textShape = textShape;
	}
	
	protected final ITextShape getTextShape() {
		return textShape;
	}
	
	/**
	 * Asks the shape for the start of the paragraph-property element that covers charPosition.
	 */
	protected final int getBeginingOfParagraph(int charPosition) {
		return getTextShape().getBeginingOfElementAt(charPosition, ElementPropertiesType.ParagraphProperties);
	}
	
	public abstract void wrapTextShape(BaseBox root, ColorScheme cs, ListPropertiesGetter inherits);
}
