/*
 * Reads a width-style element, taking its w and type attributes, into a WidthProperty and reports
 * that property to an observer together with the element's tag name. The tag name lets a single
 * observer tell apart the several elements that share this handler.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblWHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ITblWObserver {
		public void SetTblWidth(WidthProperty w, String tagName);
	}

	protected WeakReference<ITblWObserver> _observer;

	/**
	 * Passes null as the fixed tag name, which is fine because StartParsingTag assigns
	 * fixedTagName from the actual element.
	 */
	public DocxTblWHandler(ITblWObserver observer) {
		super(null);
		if (observer != null) {
			_observer = new WeakReference<ITblWObserver>(observer);
		}
	}

	public DocxTblWHandler(ITblWObserver observer, String tagName) {
		super(tagName);
		if (observer != null) {
			_observer = new WeakReference<ITblWObserver>(observer);
		}
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttrs, OOXMLParser p)
			throws OOXMLException {
		super.StartParsingTag(uri, tagAttrs, p);
		// Attribute names are looked up with the prefix of namespace -1 put in front of them.
		String pref = p.GetNameSpaceByID(-1).getPrefix();
		fixedTagName = StripTagName(uri, p);
		String strWidth = tagAttrs.getValue(pref + "w");
		// Defaults apply when data is missing: width 0 if w is absent, and type 3 if type is an
		// unrecognised string. For example, w="5000" type="pct" gives WidthProperty(1, 5000),
		// while type="foo" gives (3, 5000).
		int tableWidth = 0;
		int tableWidthType = 3;

		if (strWidth != null) {
			OOXMLIntegerValue wValue = new OOXMLIntegerValue(strWidth);
			tableWidth = wValue.GetValue();
		}

		strWidth = tagAttrs.getValue(pref + "type");
		// Without a type attribute nothing is reported, even when w is present.
		if (strWidth != null) {
			if (strWidth.compareTo("auto") == 0) {
				tableWidthType = 5;
			} else if (strWidth.compareTo("dxa") == 0) {
				// dxa maps to twips (type 2) and keeps its parsed width.
				tableWidthType = 2;
			} else if (strWidth.compareTo("nil") == 0) {
				tableWidthType = 0;
			} else if (strWidth.compareTo("pct") == 0) {
				tableWidthType = 1;
			}
			WidthProperty width = new WidthProperty(tableWidthType, tableWidth);
			_observer.get().SetTblWidth(width, fixedTagName);
		}
	}

}
