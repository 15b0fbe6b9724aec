package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Reads where a section's page numbers start (pgNumType: start).
 */
public class DocxPgNumTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxPgNumTypeObserver {
		void setCountBegin(int value);
	}

	protected WeakReference<IDocxPgNumTypeObserver> _observer;

	public DocxPgNumTypeHandler(IDocxPgNumTypeObserver observer) {
		super("pgNumType");
		_observer = new WeakReference<IDocxPgNumTypeObserver>(observer);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		IDocxPgNumTypeObserver observer = _observer.get();
		// Once the observer has been collected, the element is consumed without effect.
		if (observer == null) {
			return;
		}
		String value;
		// Without a start attribute the observer is not called, and its count beginning stays as
		// it was.
		value = getAttribute(attributes, "start", parser);
		if (value != null) {
			observer.setCountBegin(parseInt(value));
		}
	}

	/** A measure in twentieths of a point; a value that is no number counts as 0. */
	private static int parseInt(String value) {
		try {
			// Here the value is the first page number. "3.9" gives 3, and text that is no number
			// gives 0.
			return (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
