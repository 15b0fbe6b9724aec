package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

/**
 * Sequence descriptor of a DrawingML element (namespace ID -1000).
 */
public class DMLSequenceDescriptor extends OOXMLSequenceDescriptor {

	/**
	 * Fixes the namespace ID to -1000, the one the DrawingML handlers use.
	 */
	public DMLSequenceDescriptor(String tag, OOXMLTagHandler handler) {
		super(-1000, tag, handler);
	}

	public DMLSequenceDescriptor(String tag, OOXMLTagHandler handler, boolean required) {
		super(-1000, tag, handler, required);
	}
}
