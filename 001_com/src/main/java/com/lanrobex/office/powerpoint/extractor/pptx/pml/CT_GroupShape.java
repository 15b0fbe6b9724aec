/*
 * Builds a group shape tree. The nvGrpSpPr, grpSpPr and extLst children fill single fields. The
 * sp, grpSp, graphicFrame, cxnSp and pic children are created as their shape records and appended
 * to shapeList in document order. AlternateContent children go to a separate list, and any other
 * name throws a RuntimeException. A nested grpSp yields another CT_GroupShape, so groups can nest
 * to any depth.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_GroupShape">
public class CT_GroupShape  extends ElementRecord{
	// <xsd:element name="nvGrpSpPr" type="CT_GroupShapeNonVisual" />
	public CT_GroupShapeNonVisual nvGrpSpPr;
	// <xsd:element name="grpSpPr" type="a:CT_GroupShapeProperties" />
	public CT_GroupShapeProperties grpSpPr;
	// <xsd:group ref="EG_ShapeTree" minOccurs="0" maxOccurs="unbounded"/>
	public List<ElementRecord> shapeList=new ArrayList<ElementRecord>();
	// <xsd:element name="extLst" type="CT_ExtensionListModify" minOccurs="0"
	// maxOccurs="1"/>
	public CT_ExtensionListModify extLst;
	
	//Compact
	// <xsd:element ref="mc:AlternateContent" maxOccurs="unbounded"/>
	public List<CT_AlternateContent> alternateContents=new ArrayList<CT_AlternateContent>();
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		// shapeList mixes CT_Shape, CT_GroupShape, CT_GraphicalObjectFrame, CT_Connector and
		// CT_Picture records, so an entry's type must be checked before casting it.
		if ("nvGrpSpPr".equals(lname)) {
			r = nvGrpSpPr = new CT_GroupShapeNonVisual();
		} else if ("grpSpPr".equals(lname)) {
			r = grpSpPr = new CT_GroupShapeProperties();
		} else if ("sp".equals(lname)) {
			// For example, children sp, pic, sp give shapeList three entries in that order:
			// CT_Shape, CT_Picture, CT_Shape. Each record is returned after being added, so it can
			// still be filled.
			r = new CT_Shape();
			shapeList.add(r);
		} else if ("grpSp".equals(lname)) {
			r = new CT_GroupShape();
			shapeList.add(r);
		} else if ("graphicFrame".equals(lname)) {
			r = new CT_GraphicalObjectFrame();
			shapeList.add(r);
		} else if ("cxnSp".equals(lname)) {
			r = new CT_Connector();
			shapeList.add(r);
		} else if ("pic".equals(lname)) {
			r = new CT_Picture();
			shapeList.add(r);
		} else if ("extLst".equals(lname)) {
			// extLst holds only the last extLst child and stays null when there is none.
			r = extLst = new CT_ExtensionListModify();
		} else if("AlternateContent".equals(lname)){
			// The AlternateContent record itself is not added to shapeList; it goes only to
			// alternateContents, which keeps document order.
			r=new CT_AlternateContent();
			this.alternateContents.add((CT_AlternateContent)r);
		}  else {
			throw new RuntimeException(
					"Element 'CT_GroupShape' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}
	
	
}
