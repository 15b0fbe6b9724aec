/*
 * Records a close path command, which reads no attributes and accepts no child elements; its place
 * in the parent's command list is all it carries.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2DClose extends ElementRecord {
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		throw new RuntimeException("Element 'CT_Path2DClose' sholdn't have child element '" + elementName + "'!");
	}
}
