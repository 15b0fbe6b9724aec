/*
 * Turns an attribute-only border element into a BorderProperty and hands it to an observer,
 * together with the element's unprefixed tag name. One instance serves every border tag, since it
 * is built with a null tag name. It reads the style from val, the width from sz and the colour
 * through DocxColorHandler using the given theme, then builds the border with
 * BorderProperty.create.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handler class for the different border tags, e.g. <top>, <bottom>, <start>, 
 * <end>, <insideH>, <insideV>, <tl2br>, and <tr2bl>.
 *
 */
public class DocxBorderHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxBorderObserver {
		/* tagName is the border tag name without its namespace prefix */
		public  void setBorder(String tagName, BorderProperty theborder);
	}

	protected WeakReference<com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme> _theme;
	/**
	 * Theme and observer are both held weakly; the observer is checked for collection on each
	 * element.
	 */
	protected WeakReference<IDocxBorderObserver> _observer;

	public static final void cleanup() {

	}

	public DocxBorderHandler(IDocxBorderObserver observer, DrawMLTheme theme) {
		super(null);	// Handles several border tags, so no fixed tag name.
		_theme = new WeakReference<DrawMLTheme>(theme);
		_observer = new WeakReference<IDocxBorderObserver>(observer);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		IDocxBorderObserver observer = _observer.get();
		// If the observer has been collected, the element is ignored.
		if(observer == null) {
			return;
		}
		// Attributes are looked up by qualified name, which is built from the prefix of namespace
		// id -1.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(prefix + "val");
		// Without a val attribute, no border is reported.
		if(val == null) {
			return;
		}
		int val2 = ImportUtil.getBorderStyle(val);
		String szStrg = atts.getValue(prefix + "sz");
		// Width defaults to 4 when sz is absent. A value that is present must be a decimal
		// integer, because Integer.parseInt throws NumberFormatException on anything else.
		int sz = 4;
		if(szStrg != null) {
			sz = Integer.parseInt(szStrg);
		}
		ColorProperty color = DocxColorHandler.getColorValue(atts, parser, "color", _theme.get());
		BorderProperty border = BorderProperty.create(val2, sz, color);
		// The observer receives the tag name without its prefix, for example "top", so it can tell
		// which border the value applies to.
		String borderType = StripTagName(tagName, parser);
		observer.setBorder(borderType, border);
	}
}
