/*
 * Parses a group shape properties element. setAttributes keeps the raw bwMode string.
 * getHandlerWithSetMember creates a fresh record for each known child, stores it in the matching
 * field and returns it to be filled. Known children are the transform, six fill kinds, an effect
 * list or container, a 3D scene and an extension list. Fields for children that never appear stay
 * null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShapeProperties extends ElementRecord {
	public String bwMode;
	public CT_GroupTransform2D xfrm;

	/**
	 * The fill fields are independent: setting one does not clear the others, so if several fill
	 * children appear, each stays in its own field.
	 */
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;
	public CT_Scene3D scene3d;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpValue;
		tmpValue = attributes.getValue("bwMode");
		// bwMode is stored as written, without checking it against a set of modes; null means the
		// attribute was absent.
		if (tmpValue != null)
			bwMode = new String(tmpValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("xfrm".equals(localName)) {
			xfrm = new CT_GroupTransform2D();
			return xfrm;
		} else if ("noFill".equals(localName)) {
			noFill = new CT_NoFillProperties();
			return noFill;
		} else if ("solidFill".equals(localName)) {
			solidFill = new CT_SolidColorFillProperties();
			return solidFill;
		} else if ("gradFill".equals(localName)) {
			gradFill = new CT_GradientFillProperties();
			return gradFill;
		} else if ("blipFill".equals(localName)) {
			blipFill = new CT_BlipFillProperties();
			return blipFill;
		} else if ("pattFill".equals(localName)) {
			pattFill = new CT_PatternFillProperties();
			return pattFill;
		} else if ("grpFill".equals(localName)) {
			grpFill = new CT_GroupFillProperties();
			return grpFill;
		} else if ("effectLst".equals(localName)) {
			effectLst = new CT_EffectList();
			return effectLst;
		} else if ("effectDag".equals(localName)) {
			effectDag = new CT_EffectContainer();
			return effectDag;
		} else if ("scene3d".equals(localName)) {
			scene3d = new CT_Scene3D();
			return scene3d;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		// Reached only when no branch matched, so an unknown child makes this method throw a
		// RuntimeException instead of being skipped.
		throw new RuntimeException("Element 'CT_GroupShapeProperties' sholdn't have child element '" + localName + "'!");
	}

}
