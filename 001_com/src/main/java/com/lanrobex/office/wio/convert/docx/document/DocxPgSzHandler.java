package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Reads a section's page size and orientation (pgSz: w, h, orient).
 */
public class DocxPgSzHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxPgSzObserver {
		void setPageWidth(int value);

		void setPageHeight(int value);

		void setLandscape(boolean value);
	}

	protected WeakReference<IDocxPgSzObserver> _observer;

	public DocxPgSzHandler(IDocxPgSzObserver observer) {
		super("pgSz");
		_observer = new WeakReference<IDocxPgSzObserver>(observer);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		IDocxPgSzObserver observer = _observer.get();
		// Once the observer has been collected, nothing is reported.
		if (observer == null) {
			return;
		}
		String value;
		value = getAttribute(attributes, "w", parser);
		if (value != null) {
			observer.setPageWidth(parseInt(value));
		}
		value = getAttribute(attributes, "h", parser);
		if (value != null) {
			observer.setPageHeight(parseInt(value));
		}
		value = getAttribute(attributes, "orient", parser);
		if (value != null) {
			// Only the exact text "landscape" gives true; "portrait" or any other present value
			// gives false. An absent orient leaves the observer untouched.
			observer.setLandscape("landscape".equals(value));
		}
	}

	/** A measure in twentieths of a point; a value that is no number counts as 0. */
	private static int parseInt(String value) {
		try {
			// Fractions are cut off by the cast, so "11906.6" gives 11906.
			return (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
