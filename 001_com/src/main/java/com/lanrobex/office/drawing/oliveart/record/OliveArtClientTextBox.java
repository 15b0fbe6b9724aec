package com.lanrobex.office.drawing.oliveart.record;

/**
 * The client text box of a shape: the host application's text records. Each host application reads it its own way.
 */
public abstract class OliveArtClientTextBox extends OliveArtRecord {

	public static final short TYPE = (short) 0xF00D;

	protected OliveArtClientTextBox() {
		// Every subclass gets this record type without setting it.
		setType(TYPE);
	}
}
