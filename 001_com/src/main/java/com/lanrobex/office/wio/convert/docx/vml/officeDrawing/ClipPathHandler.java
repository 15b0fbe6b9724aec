/*
 * Reads the single v attribute of a clippath element in namespace -6 into a new CT_ClipPath. It
 * reports the object to the parent straight away, since the element has no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;

import org.xml.sax.Attributes;

public class ClipPathHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected IClipPathConsumer parentConsumer;
	public CT_ClipPath clipPath;

	public interface IClipPathConsumer {
		void addClipPath(CT_ClipPath clipPath);
	}

	public ClipPathHandler(IClipPathConsumer parent) {
		super(-6, "clippath");
		if (parent != null) parentConsumer = parent;
		clipPath = new CT_ClipPath();
		clipPath.setTagName("clippath");
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;

		value = at.getValue("v");
		if (value != null)
			clipPath.v = value;

		// The clip path is reported even when v is absent, in which case that field stays as the
		// constructor left it.
		parentConsumer.addClipPath(clipPath);
	}
}
