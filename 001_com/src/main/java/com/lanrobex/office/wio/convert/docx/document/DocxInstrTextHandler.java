/*
 * Sends the text content of "instrText" elements to the document's appendFieldFormulaText, with
 * the document held through a weak reference.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

public class DocxInstrTextHandler extends OOXMLTextOnlyHandler {
	
	protected WeakReference< IDocxDocument > _docx;
	
	public DocxInstrTextHandler(IDocxDocument docx) {
		super("instrText");
		if( docx != null ) {
			_docx = new WeakReference<IDocxDocument>( docx );
		}
	}
	
	@Override
	protected void onText( String text, OOXMLParser parser ) throws OOXMLException {
		// Each text piece the base handler delivers is appended, so a formula split across several
		// pieces reaches the document in order.
		_docx.get().appendFieldFormulaText( text );
	}

}
