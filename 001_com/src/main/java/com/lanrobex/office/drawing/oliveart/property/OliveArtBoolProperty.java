/*
 * Boolean drawing property, chosen by the factory for type 2, where any nonzero value means true.
 */
package com.lanrobex.office.drawing.oliveart.property;

public class OliveArtBoolProperty extends OliveArtSimpleProperty {
	public final static byte TYPE = 2;

	public OliveArtBoolProperty(short id, int value) {
		super(id, value);
	}

	public OliveArtBoolProperty(short propertyNum, boolean isComplex,
			boolean isBlip, int value) {
		// The flag arguments are ignored, so both flag bits stay clear in the id.
		super(propertyNum, false, false, value);
	}
	
	public boolean isTrue() {
		return super.m_value != 0;
	}
	
	public boolean isFalse() {
		return super.m_value == 0;
	}
	
}
