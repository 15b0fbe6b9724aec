/*
 * Handles an attribute-only del element by telling its observer, through IDelObserver.setDeleted,
 * that the enclosing item is deleted. No attributes are read.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxDelHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IDelObserver {
		void setDeleted();
	}

	/**
	 * Weak reference; it stays null when the constructor gets a null observer.
	 */
	protected WeakReference<IDelObserver> _observer;

	public DocxDelHandler(IDelObserver observer) {
		super("del");
		if( observer != null )
			_observer = new WeakReference<IDelObserver>(observer);
	}
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		_observer.get().setDeleted();
	}
}
