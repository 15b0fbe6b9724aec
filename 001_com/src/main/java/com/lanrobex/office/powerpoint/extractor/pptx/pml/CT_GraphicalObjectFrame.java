/*
 * Builds a graphic frame record from its children. nvGraphicFramePr, xfrm, graphic and extLst each
 * get a new record of the matching type, which is stored in a single field and returned. The
 * element reads no attributes, and an unlisted child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_GraphicalObjectFrame">
public class CT_GraphicalObjectFrame extends ElementRecord{
	// <xsd:element name="nvGraphicFramePr"
	// type="CT_GraphicalObjectFrameNonVisual"/>
	public CT_GraphicalObjectFrameNonVisual nvGraphicFramePr;
	// <xsd:element name="xfrm" type="a:CT_Transform2D"/>
	public CT_Transform2D xfrm;
	// <xsd:element ref="a:graphic"/>
	public CT_GraphicalObject graphic;
	// <xsd:element name="extLst" type="CT_ExtensionListModify" minOccurs="0"
	// maxOccurs="1"/>
	public CT_ExtensionListModify extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Because each child goes into a single field, a repeated child replaces the earlier
		// record, and children absent from the XML leave their fields null. The returned object is
		// the one held in the field, so whatever is set on it later is reachable from this frame.
		ElementRecord r;
		if("nvGraphicFramePr".equals(lname) ){
			r=nvGraphicFramePr=new CT_GraphicalObjectFrameNonVisual();
		} else if ("xfrm".equals(lname)){
			r=xfrm=new CT_Transform2D();
		} else if ("graphic".equals(lname)){
			r=graphic=new CT_GraphicalObject();
		} else if ("extLst".equals(lname)){
			r=extLst=new CT_ExtensionListModify();
		} else {
			throw new RuntimeException("Element 'CT_GraphicalObjectFrame' sholdn't have child element '"
					+ lname + "'!");
		}
		return r;
	}
	
}
