/*
 * Marks the runs inside an "ins" element as inserted text. When the element starts, the shared run
 * handler is told to record insertion with the element's author and date. Child elements are then
 * sent through ParagraphHandler to PContentHandler, which starts the run handler for "r" children
 * and hands any other child to the parser's unknown-tag handling. When the element ends, the
 * insertion mark on the run handler is cleared. Both nested handlers reach this handler through
 * weak references.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxInsForTextHandler extends OOXMLAdvancedTagHandler
{
	/**
	 * A single run handler is reused for every "r" child. Its insert flag stays on from this
	 * element's start until its end.
	 */
	protected DocxRunHandler _runHandler;
	protected PContentHandler _PContentHandler;
	
	public DocxInsForTextHandler(IDocxDocument document)
	{
		super( "ins" );

		if( document != null )
		{
			_PContentHandler = new PContentHandler( this );
			
			_runHandler = new DocxRunHandler( document );
		}
	}
	
	@Override
	public void StartParsingTag( String tagName, Attributes attrs, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, attrs, parser );
		
		// A fresh ParagraphHandler is installed on each start, so child start elements of this
		// occurrence are routed back through this handler's PContentHandler.
		m_StartHandler = new ParagraphHandler( this );
		
		String author = getAttribute( attrs, "author", parser );
		String date = getAttribute( attrs, "date", parser );
		
		// This is set before any child is parsed, so every run started inside this element sees
		// the insert flag, author and date.
		_runHandler.setIns( true, author, date );
	}
	

    /**
     * Returns true when the child element was taken by a handler, and false when the caller must
     * deal with it.
     */
    boolean HandleContentRunContent(OOXMLParser reader, String qName, Attributes atts)
            throws SAXException
    {
        boolean rslt = false;

        rslt = HandleContentRunContentFirstpart(reader, qName, atts);

        return rslt;
    }

    public boolean HandleContentRunContentFirstpart(OOXMLParser reader, String qName, Attributes atts)
            throws SAXException
    {
        String strippedTag = StripTagName(qName, reader);
        boolean rslt = true;
        // The comparison is exact and made on the stripped name, so only a plain "r" matches.
        // Names such as "rPr" or "R" return false.
        if ((strippedTag.compareTo("r") == 0))
        {
            StartAndPushHandler(_runHandler, reader, qName, atts);
        }
        else
        {
            rslt = false;
        }

        return rslt;
    }
	
	@Override
	protected void OnTagEnd( OOXMLParser parser ) throws OOXMLException
	{
		super.OnTagEnd( parser );
		
		// Empty author and date clear the mark, so runs parsed after this element are not reported
		// as inserted.
		_runHandler.setIns( false, "", "" );
	}

	static class PContentHandler implements IStartElementHandler
	{
		WeakReference< DocxInsForTextHandler > _parent;

		public PContentHandler( DocxInsForTextHandler parent )
		{
			_parent = new WeakReference< DocxInsForTextHandler >( parent );
		}

		@Override
		public void handleStartElement( OOXMLParser parser, String qName, Attributes attrs ) throws SAXException
		{
			// A false result means no handler took the tag. The parser is then told to treat it as
			// an unknown tag, so its content is not handled here.
			if( !_parent.get().HandleContentRunContent( parser, qName, attrs ) )
			{
				parser.StartUnknownTag();
			}
		}
	}
	
	static class ParagraphHandler implements IStartElementHandler
	{
		WeakReference< DocxInsForTextHandler > _parent;

		public ParagraphHandler( DocxInsForTextHandler parent )
		{
			_parent = new WeakReference< DocxInsForTextHandler >( parent );
		}

		@Override
		public void handleStartElement( OOXMLParser parser, String qName, Attributes attrs ) throws SAXException
		{
			// Child elements reach PContentHandler through this delegation, which uses the parent
			// that owns both handlers.
			final DocxInsForTextHandler parent = _parent.get();

			parent._PContentHandler.handleStartElement( parser, qName, attrs );
		}
	}
}
