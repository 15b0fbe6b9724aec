package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLException;

import java.io.IOException;

/**
 * Writes one piece of an OOXML part to the stream.
 */
public abstract class OOXMLTagWriter {
	/**
	 * Writes at the stream's current position, so pieces appear in call order.
	 */
	public abstract void write(OOXMLStreamWriter stream) throws IOException, OOXMLException;
}
