/*
 * Builds the tree of a group shape. Besides its non-visual and group properties, it keeps one list
 * per kind of member: text shapes, shapes, connectors, pictures, graphic frames and nested groups.
 * A new record is appended for each child, so document order is kept within each kind. Nesting is
 * recursive, because a grpSp child creates another CT_GvmlGroupShape that follows the same rules.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGroupShape extends ElementRecord{
	public CT_GvmlGroupShapeNonVisual nvGrpSpPr;
	public CT_GroupShapeProperties grpSpPr;
	/**
	 * The lists are separate per kind, so the relative order of different kinds, such as an sp
	 * before a pic, is not recorded here.
	 */
	public List<CT_GvmlTextShape> txSp=new ArrayList<CT_GvmlTextShape>();
	public List<CT_GvmlShape> sp=new ArrayList<CT_GvmlShape>();
	public List<CT_GvmlConnector> cxnSp=new ArrayList<CT_GvmlConnector>();
	public List<CT_GvmlPicture> pic=new ArrayList<CT_GvmlPicture>();
	public List<CT_GvmlGraphicalObjectFrame> graphicFrame=new ArrayList<CT_GvmlGraphicalObjectFrame>();
	public List<CT_GvmlGroupShape> grpSp=new ArrayList<CT_GvmlGroupShape>();
	public CT_OfficeArtExtensionList extLst;
	
	public CT_GvmlGroupShape(){
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("nvGrpSpPr".equals(localName))
		{
			// Single-valued children (nvGrpSpPr, grpSpPr, extLst) are replaced when repeated,
			// unlike the list members, which accumulate.
			nvGrpSpPr=new CT_GvmlGroupShapeNonVisual();
			return nvGrpSpPr;
		}
		else if("grpSpPr".equals(localName))
		{
			grpSpPr=new CT_GroupShapeProperties();
			return grpSpPr;
		}
		else if("txSp".equals(localName))
		{
			CT_GvmlTextShape ret=new CT_GvmlTextShape();
			txSp.add(ret);
			return ret;
		}
		else if("sp".equals(localName))
		{
			CT_GvmlShape ret=new CT_GvmlShape();
			sp.add(ret);
			return ret;
		}
		else if("cxnSp".equals(localName))
		{
			CT_GvmlConnector ret=new CT_GvmlConnector();
			cxnSp.add(ret);
			return ret;
		}
		else if("pic".equals(localName))
		{
			CT_GvmlPicture ret=new CT_GvmlPicture();
			pic.add(ret);
			return ret;
		}
		else if("graphicFrame".equals(localName))
		{
			CT_GvmlGraphicalObjectFrame ret=new CT_GvmlGraphicalObjectFrame();
			graphicFrame.add(ret);
			return ret;
		}
		else if("grpSp".equals(localName))
		{
			CT_GvmlGroupShape ret=new CT_GvmlGroupShape();
			grpSp.add(ret);
			return ret;
		}
		else if("extLst".equals(localName))
		{
			extLst=new CT_OfficeArtExtensionList();
			return extLst;
		}
		
		// Any child name other than the nine handled above throws a RuntimeException.
		throw new RuntimeException("Element 'CT_GvmlGroupShape' sholdn't have child element '" + localName + "'!");
	}

}
