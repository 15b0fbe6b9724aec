package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Reads a section's page margins (pgMar: top, bottom, left, right, header, footer, gutter).
 */
public class DocxPgMarHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxPgMarObserver {
		void setTopMargin(int value);

		void setBottomMargin(int value);

		void setLeftMargin(int value);

		void setRightMargin(int value);

		void setSizeToHeader(int value);

		void setSizeToFooter(int value);

		void setGutterSize(int value);
	}

	/**
	 * The observer is held weakly, so this handler does not keep it reachable.
	 */
	protected WeakReference<IDocxPgMarObserver> _observer;

	public DocxPgMarHandler(IDocxPgMarObserver observer) {
		super("pgMar");
		_observer = new WeakReference<IDocxPgMarObserver>(observer);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		IDocxPgMarObserver observer = _observer.get();
		// Once the observer has been collected, the element is still consumed but nothing is
		// reported.
		if (observer == null) {
			return;
		}
		String value;
		// Every attribute is optional. Only the ones present reach the observer, and an absent
		// side leaves the observer's value as it was.
		value = getAttribute(attributes, "top", parser);
		if (value != null) {
			observer.setTopMargin(parseInt(value));
		}
		value = getAttribute(attributes, "bottom", parser);
		if (value != null) {
			observer.setBottomMargin(parseInt(value));
		}
		value = getAttribute(attributes, "left", parser);
		if (value != null) {
			observer.setLeftMargin(parseInt(value));
		}
		value = getAttribute(attributes, "right", parser);
		if (value != null) {
			observer.setRightMargin(parseInt(value));
		}
		value = getAttribute(attributes, "header", parser);
		if (value != null) {
			observer.setSizeToHeader(parseInt(value));
		}
		value = getAttribute(attributes, "footer", parser);
		if (value != null) {
			observer.setSizeToFooter(parseInt(value));
		}
		value = getAttribute(attributes, "gutter", parser);
		if (value != null) {
			observer.setGutterSize(parseInt(value));
		}
	}

	/** A measure in twentieths of a point; a value that is no number counts as 0. */
	private static int parseInt(String value) {
		// The cast truncates toward zero: "1440.7" gives 1440 and "-12.9" gives -12. Values past
		// the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN" gives 0.
		try {
			return (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
