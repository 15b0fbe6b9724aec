/*
 * Turns a colormenu element in namespace -6 into a CT_ColorMenu that holds its ext,
 * extrusioncolor, fillcolor, shadowcolor and strokecolor attributes as raw strings. It reports the
 * object to the parent at the start tag, because nothing nested follows.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_ColorMenu;

import org.xml.sax.Attributes;

public class ColorMenuHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected IColorMenuConsumer parentConsumer;
	public CT_ColorMenu colorMenu;

	public interface IColorMenuConsumer {
		void addColorMenu(CT_ColorMenu colorMenu);
	}

	public ColorMenuHandler(IColorMenuConsumer parent) {
		super(-6, "colormenu");
		if (parent != null) parentConsumer = parent;
		colorMenu = new CT_ColorMenu();
		colorMenu.setTagName("colormenu");
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;
		// ext is qualified with the prefix of namespace -5, while the four colour attributes are
		// read unprefixed.
		String ns_o = parser.GetNameSpaceByID(-5).getPrefix();

		value = at.getValue(ns_o + "ext");
		if (value != null)
			colorMenu.ext = value;

		value = at.getValue("extrusioncolor");
		if (value != null)
			colorMenu.extrusioncolor = value;

		value = at.getValue("fillcolor");
		if (value != null)
			colorMenu.fillcolor = value;

		value = at.getValue("shadowcolor");
		if (value != null)
			colorMenu.shadowcolor = value;

		value = at.getValue("strokecolor");
		if (value != null)
			colorMenu.strokecolor = value;

		// Called once, after all five lookups, so the parent sees every attribute that was
		// present.
		parentConsumer.addColorMenu(colorMenu);
	}
}
