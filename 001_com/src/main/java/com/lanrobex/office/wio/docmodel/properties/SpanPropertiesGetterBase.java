package com.lanrobex.office.wio.docmodel.properties;

/**
 * Base of the getters of a span's resolved properties (a text span, or a list item's number);
 * tells whether the span is a special one (an object or a mark rather than text).
 */
public abstract class SpanPropertiesGetterBase extends PropertiesGetter {

	/**
	 * A special span is an object or a mark rather than text.
	 */
	public abstract boolean isSpecialSpan();
}
