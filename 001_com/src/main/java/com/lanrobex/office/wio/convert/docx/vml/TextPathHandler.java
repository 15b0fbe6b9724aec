/*
 * Reads the attributes of a textpath element in namespace -5 into a new CT_TextPath. Because the
 * element has no children, it reports the object to the parent as soon as the start tag is read.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_TextPath;

import org.xml.sax.Attributes;

public class TextPathHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected ITextPathConsumer parentConsumer;
	public CT_TextPath textPath;

	public interface ITextPathConsumer {
		void addTextPath(CT_TextPath textPath);
	}

	public TextPathHandler(ITextPathConsumer parent) {
		super(-5, "textpath");
		if (parent != null) parentConsumer = parent;
		textPath = new CT_TextPath();
		textPath.setTagName("textpath");
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;

		value = at.getValue("fitpath");
		if (value != null)
			textPath.fitpath = value;

		value = at.getValue("fitshape");
		if (value != null)
			textPath.fitshape = value;

		value = at.getValue("id");
		if (value != null)
			textPath.id = value;

		value = at.getValue("on");
		if (value != null)
			textPath.on = value;

		// The string attribute is stored in the field string2.
		value = at.getValue("string");
		if (value != null)
			textPath.string2 = value;

		value = at.getValue("style");
		if (value != null)
			textPath.style = value;

		value = at.getValue("trim");
		if (value != null)
			textPath.trim = value;

		value = at.getValue("xscale");
		if (value != null)
			textPath.xscale = value;

		// Reported at the start tag, since an attribute-only element has nothing more to add. The
		// parent must be non-null, because this call has no check.
		parentConsumer.addTextPath(textPath);
	}
}
