/*
 * Holds a 3D point whose x, y and z coordinates are read as long values from required attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Point3D extends ElementRecord {
	// attributes
	//     x坐标
	public long x;

	//     y坐标
	public long y;

	//     z坐标
	public long z;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// The coordinates are parsed in the order x, y, z. A missing or non-integer value throws
		// NumberFormatException, and the fields after it stay unassigned.
		this.x = Long.parseLong(attributes.getValue("x"));
		this.y = Long.parseLong(attributes.getValue("y"));
		this.z = Long.parseLong(attributes.getValue("z"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		throw new RuntimeException("Element 'CT_Point3D' sholdn't have child element '" + elementName + "'!");
	}
}
