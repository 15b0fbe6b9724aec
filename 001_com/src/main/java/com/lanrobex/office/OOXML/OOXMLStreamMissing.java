package com.lanrobex.office.OOXML;

/** A part that the package must hold, or that its relationships name, is not in the zip. */
public class OOXMLStreamMissing extends OOXMLException {

	/**
	 * Serializable through OOXMLException; the id is fixed so the serialized form stays stable.
	 */
	private static final long serialVersionUID = 1L;

	public OOXMLStreamMissing() {
		super();
	}

	public OOXMLStreamMissing(String message) {
		super(message);
	}
}
