package com.lanrobex.office.drawing.oliveart.record;

/**
 * The client data of a shape: records of the host application. Each host application reads it its own way.
 */
public abstract class OliveArtClientData extends OliveArtRecord {

	public static final short TYPE = (short) 0xF011;

	protected OliveArtClientData() {
		// Every subclass gets this record type without setting it.
		setType(TYPE);
	}
}
