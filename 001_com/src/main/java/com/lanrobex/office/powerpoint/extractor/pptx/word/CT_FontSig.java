/*
 * Reads six attributes of a font-signature element into byte arrays and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontSig extends ElementRecord {
	public byte[] usb0;
	public byte[] usb1;
	public byte[] usb2;
	public byte[] usb3;
	public byte[] csb0;
	public byte[] csb1;
	@Override
	public void setAttributes(Attributes att) throws SAXException {
		String tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb0");
		// Each value is stored as the bytes of its attribute text, taken from String.getBytes with
		// the platform default charset. The text is not parsed as a number, so an eight-character
		// ASCII value gives an eight-byte array.
		usb0 = (new String(tmp)).getBytes();
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb1");
		usb1 = (new String(tmp)).getBytes();
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb2");
		usb2 = (new String(tmp)).getBytes();
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb3");
		usb3 = (new String(tmp)).getBytes();
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb0");
		csb0 = (new String(tmp)).getBytes();
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb1");
		csb1 = (new String(tmp)).getBytes();
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Any child name, even an empty one, throws a RuntimeException that names the child,
		// because this element is handled as a leaf.
		throw new RuntimeException(
				"Element 'CT_FontSig' sholdn't have child element '" + name
						+ "'!");
	}
}
