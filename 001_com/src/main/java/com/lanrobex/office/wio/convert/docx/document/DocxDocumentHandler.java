/*
 * Handles the root document element as a sequence of background and then body, each parsed by its
 * own handler bound to the same document. On start it first checks whether the thread has been
 * interrupted. It then records the root's namespace declarations and a default WordprocessingML
 * main namespace for stream 0 of the document.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;

import org.xml.sax.Attributes;

public class DocxDocumentHandler extends OOXMLSequenceHandler {
	protected IDocxDocument _docx;

	public DocxDocumentHandler(IDocxDocument docx) {
		super("document");
		if( docx != null ) {
			_docx = docx;
			OOXMLSequenceDescriptor[] desc = {
				new DocxSequenceDescriptor("background", new DocxBackgroundHandler(docx) ),
				new DocxSequenceDescriptor("body", new DocxBodyHandler(docx) )
			};
			_sequenceDescription = desc;
		}
	}
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		// Interrupting the parsing thread cancels the import at this point. The
		// InterruptedException is wrapped in a RuntimeException because the method only declares
		// OOXMLException.
		if( Thread.currentThread().isInterrupted() )
			throw new RuntimeException( new InterruptedException("cancelled") );
		super.StartParsingTag(aName, atts, aParser );
		// collect namespaces.
		_docx.setStreamNamespaces( 0, OOXMLParser.extractNamespaces(atts) );
		XMLNamespace ns;
		String p = aParser.GetNameSpaceByID(-1).getPrefix();
		// The last character of the prefix is cut off, so "w:" gives "w". A null or empty prefix
		// maps the namespace to an empty prefix.
		if( p != null && p.length() > 0 ) {
			ns = new XMLNamespace( p.substring( 0, p.length()-1).getBytes(), "http://schemas.openxmlformats.org/wordprocessingml/2006/main".getBytes() );
		}
		else {
			ns = new XMLNamespace( "".getBytes(), "http://schemas.openxmlformats.org/wordprocessingml/2006/main".getBytes() );
		}
		_docx.setDefaultStreamNamespace(0, ns);
	}
}
