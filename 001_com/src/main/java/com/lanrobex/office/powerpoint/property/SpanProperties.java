package com.lanrobex.office.powerpoint.property;

/**
 * Represents all properties which can be assigned to a Span. 
 */

public class SpanProperties extends Properties<SpanProperties> {

	private static final long serialVersionUID = 245114970201846783L;

	/**
	 * propertiesCount must exceed the largest key index declared below, at least 1 for BOLD.
	 */
	protected SpanProperties(int propertiesCount) {
		super(propertiesCount);
	}

	//Define all property keys here.
	
	public static final PropertyKey<SpanProperties, Integer> BOLD = PropertyKey.of(0);

}
