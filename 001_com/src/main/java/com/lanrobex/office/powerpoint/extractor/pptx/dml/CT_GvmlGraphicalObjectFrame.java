/*
 * Parses a graphic frame into its non-visual properties, transform, graphic content and extension
 * list. The graphic child leads through CT_GraphicalObject to CT_GraphicalObjectData, where tables
 * and charts are picked out. Children are matched by name without checking their order, so xfrm is
 * accepted before or after graphic.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGraphicalObjectFrame extends ElementRecord {
	public CT_GvmlGraphicFrameNonVisual nvGraphicFramePr;
	public CT_Transform2D xfrm;
	public CT_GraphicalObject graphic;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("nvGraphicFramePr".equals(localName)) {
			nvGraphicFramePr = new CT_GvmlGraphicFrameNonVisual();
			return nvGraphicFramePr;
		} else if ("graphic".equals(localName)) {
			graphic = new CT_GraphicalObject();
			return graphic;
		} else if ("xfrm".equals(localName)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_GvmlGraphicalObjectFrame' sholdn't have child element '" + localName + "'!");
	}

}
