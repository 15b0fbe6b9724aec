/*
 * Copies the attributes of a callout element in namespace -6 onto a new CT_Callout. Because the
 * element carries no children, it passes the object to the parent as soon as the start tag is
 * read. Every value is kept as the raw attribute string, and absent attributes leave their fields
 * untouched.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Callout;

import org.xml.sax.Attributes;

public class CalloutHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected ICalloutConsumer parentConsumer;
	public CT_Callout callout;

	public interface ICalloutConsumer {
		void addCallout(CT_Callout callout);
	}

	public CalloutHandler(ICalloutConsumer parent) {
		super(-6, "callout");
		if (parent != null) parentConsumer = parent;
		callout = new CT_Callout();
		callout.setTagName("callout");
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;

		value = at.getValue("accentbar");
		if (value != null)
			callout.accentbar = value;

		value = at.getValue("angle");
		if (value != null)
			callout.angle = value;

		value = at.getValue("distance");
		if (value != null)
			callout.distance = value;

		value = at.getValue("drop");
		if (value != null)
			callout.drop = value;

		value = at.getValue("dropauto");
		if (value != null)
			callout.dropauto = value;

		value = at.getValue("gap");
		if (value != null)
			callout.gap = value;

		value = at.getValue("length");
		if (value != null)
			callout.length = value;

		value = at.getValue("lengthspecified");
		if (value != null)
			callout.lengthspecified = value;

		value = at.getValue("minusx");
		if (value != null)
			callout.minusx = value;

		value = at.getValue("minusy");
		if (value != null)
			callout.minusy = value;

		value = at.getValue("on");
		if (value != null)
			callout.on = value;

		value = at.getValue("textborder");
		if (value != null)
			callout.textborder = value;

		value = at.getValue("type");
		if (value != null)
			callout.type = value;

		// ext is the only qualified attribute here, using the prefix of namespace -5. All the
		// earlier attributes are read by their bare names.
		String ns_o = parser.GetNameSpaceByID(-5).getPrefix();

		value = at.getValue(ns_o + "ext");
		if (value != null)
			callout.ext = value;

		// The parent receives the callout here, so the constructor must have been given a non-null
		// parent.
		parentConsumer.addCallout(callout);
	}
}
