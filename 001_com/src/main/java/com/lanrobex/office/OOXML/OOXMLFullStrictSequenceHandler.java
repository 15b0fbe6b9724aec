/*
 * Strict sequence handler whose notFound throws, so an element that matches no expected entry ends
 * parsing with OOXMLException.
 */
package com.lanrobex.office.OOXML;

/**
 * 当没找到的时候，直接抛出异常
 */
public class OOXMLFullStrictSequenceHandler extends OOXMLStrictSequenceHandler {

	public OOXMLFullStrictSequenceHandler(int namespaceID, String tagName) {
		super(namespaceID, tagName);
	}

	public OOXMLFullStrictSequenceHandler(String tagName) {
		super(tagName);
	}

	@Override
	protected void notFound(OOXMLParser parser) throws OOXMLException {
		throw new OOXMLException();
	}

}
