/*
 * Reads a colormru element in namespace -6 into a CT_ColorMru, keeping its colors list as one
 * unparsed string along with its ext attribute. It reports the object to the parent at the start
 * tag.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_ColorMru;

import org.xml.sax.Attributes;

public class ColorMruHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected IColorMruConsumer parentConsumer;
	public CT_ColorMru colorMru;

	public interface IColorMruConsumer {
		void addColorMru(CT_ColorMru colorMru);
	}

	public ColorMruHandler(IColorMruConsumer parent) {
		super(-6, "colormru");
		if (parent != null) parentConsumer = parent;
		colorMru = new CT_ColorMru();
		colorMru.setTagName("colormru");
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;
		String ns_o = parser.GetNameSpaceByID(-5).getPrefix();

		value = at.getValue("colors");
		if (value != null)
			colorMru.colors = value;

		// ext is the only qualified attribute here, under the prefix of namespace -5.
		value = at.getValue(ns_o + "ext");
		if (value != null)
			colorMru.ext = value;

		parentConsumer.addColorMru(colorMru);
	}
}
