/*
 * Holds the children of a control list element. Each control child becomes a CT_Control and each
 * AlternateContent child becomes an UnknowElementRecord; both are appended in document order. Any
 * other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_ControlList">
public class CT_ControlList extends ElementRecord {
	public List<CT_Control> control = new ArrayList<CT_Control>();
	public List<UnknowElementRecord> alternateContents = new ArrayList<UnknowElementRecord>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if("control".equals(lname) ){
			r=new CT_Control();
			this.control.add((CT_Control) r);
		} else if ("AlternateContent".equals(lname)){
			r=new UnknowElementRecord();
			this.alternateContents.add((UnknowElementRecord)r);
		} else {
			throw new RuntimeException("Element 'CT_ControlList' sholdn't have child element '"
					+ lname + "'!");
		}
		return r;
	}
}
