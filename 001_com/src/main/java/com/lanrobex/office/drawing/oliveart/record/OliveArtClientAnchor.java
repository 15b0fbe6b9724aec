package com.lanrobex.office.drawing.oliveart.record;

/**
 * The client anchor of a shape: where the host application places it. Each host application reads it its own way.
 */
public abstract class OliveArtClientAnchor extends OliveArtRecord {

	public static final short TYPE = (short) 0xF010;

	protected OliveArtClientAnchor() {
		// Every subclass gets this record type without setting it.
		setType(TYPE);
	}
}
