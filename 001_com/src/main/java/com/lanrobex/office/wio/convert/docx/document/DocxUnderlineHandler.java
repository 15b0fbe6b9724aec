/*
 * Reads the val and color attributes of a u element and reports an underline style and an
 * underline colour to an observer. The style string is converted to an integer by
 * ImportUtil.getUnderlineStyle. The colour is resolved by DocxColorHandler using the theme given
 * to the constructor.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxUnderlineHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface DocxUnderlineObserver {
		public void setUnderline(IntProperty style);

		public void setUnderlineColor(ColorProperty color);
	}

	public static void cleanup() {
	}

	protected WeakReference<DrawMLTheme> _theme;
	protected WeakReference<DocxUnderlineObserver> _observer;

	public DocxUnderlineHandler(DocxUnderlineObserver observer,
			DrawMLTheme theme) {
		super("u");
		_theme = new WeakReference<DrawMLTheme>(theme);
		_observer = new WeakReference<DocxUnderlineObserver>(observer);
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttrs, OOXMLParser p)
			throws OOXMLException {
		super.StartParsingTag(uri, tagAttrs, p);
		// If the observer has already been collected, the attributes are not read at all.
		if (_observer.get() != null) {
			String val = getAttribute(tagAttrs, "val", p);
			// Each attribute is reported only when present, so an element that has only color sets
			// the colour and leaves the style unset.
			if (val != null) {
				int underlineStyle = ImportUtil.getUnderlineStyle(val);
				_observer.get().setUnderline(IntProperty.create(underlineStyle));
			}
			ColorProperty color = DocxColorHandler.getColorValue(tagAttrs, p,
					"color", _theme.get());
			if (color != null) {
				_observer.get().setUnderlineColor(color);
			}
		}
	}

}
