/*
 * A SAX content handler base for parsing one XML member of an MSZipFile. parse resets the state
 * and calls openZipEntry, which subclasses override to open their member; the base version returns
 * false, so nothing is parsed. parse then builds a namespace-aware parser with external entities
 * off and reads the archive stream. startElement pushes each name on m_tags before calling
 * HandleElementStart, and endElement checks that the top of the stack matches before calling
 * HandleElementEnd and popping. Problems are recorded in m_err rather than thrown, and progress is
 * passed to the parent XlsxParser inside m_pStart..m_pEnd.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XlsxBaseHandler implements ContentHandler, MSZipFile.ProgressHandler {
	
	protected ArrayList<TagElement> m_tags = new ArrayList<TagElement>(); 
	/**
	 * Collects element text only while m_addValue is true; subclasses switch that flag and clear
	 * this with resetValue.
	 */
	protected String            m_value = null;
	protected boolean			m_addValue = false;
	protected boolean           m_bEnd = false;
	public    EParseErr			m_err = EParseErr.ErrNone; 
	
	protected SAXParser			m_saxParser = null;
	protected XMLReader    		m_parser = null;
	protected MSZipFile 		m_zip = null;
	protected XlsxTagNameHash 	m_hash = null;
	
	/**
	 * A weak reference, so this handler does not by itself keep the parent parser reachable.
	 */
	protected WeakReference<XlsxParser> m_parent = null;
	protected int m_pStart = 0;
	protected int m_pEnd = 0;

	
	public void endDocument() throws SAXException {
		m_bEnd = true;
	}

	/**
	 * SAX may split one text node across several characters calls, so the pieces are appended in
	 * order.
	 */
	protected void addToValue(char[] src, int start, int length)
	{
		String text = new String(src,start,length);
		if( m_value != null)
			m_value = m_value.concat(text);
		else
			m_value = new String(text);
	}

	/**
	 * A hook for subclasses; returning false makes endElement record EBadTag.
	 */
	protected boolean HandleElementEnd(String namespaceURI,String localName)
	{
		return true;
	}


	/**
	 * A hook for subclasses, called after the element is pushed; returning false records EBadTag.
	 */
	protected boolean HandleElementStart(String namespaceURI,String localName,Attributes atts)
	{
		return true;
	}

	protected TagElement getLastTag()
	{
        int last = m_tags.size()-1;
        if( last>=0 )
			return m_tags.get(last);
        return null;
    }
    
    /**
     * The end becomes start plus range, capped at 10000. For example, start 9500 with range 1000
     * gives an end of 10000.
     */
    public void setRange(int range)
    {
    	if(range <= 0)
    		m_pEnd = m_pStart;
    	m_pEnd = m_pStart + range;
    	if(m_pEnd > 10000)
    		m_pEnd = 10000;
    }
    
	/**
	 * Returns 0 when no parent has been set.
	 */
	public int getProgress() {
		return m_parent!= null? m_parent.get().getProgress():0;
	}

	public void setProgress(int p) {
		if(m_parent != null)
			m_parent.get().setProgress(p);
	}
	
	public int getRangeStart() {
		return m_pStart;
	}
	
	public int getRangeEnd() {
		return m_pEnd;
	}
	
	protected boolean openZipEntry()
	{
		return false;
	}
	
	public boolean parse(MSZipFile zip)
	{
		boolean result = false;
		m_value = null;
		m_addValue = false;
		m_bEnd = false;
		m_err = EParseErr.ErrNone; 
		m_zip = zip;
		// Subclasses open their member through m_zip.openStream here; a false result skips parsing
		// and returns false.
		if(openZipEntry())
		{
	        // A new tag-name hash is built for each parse; pushName depends on it, so it must
	        // exist before the first element arrives.
	        m_hash = new XlsxTagNameHash();
	        m_hash.init();
	        // create a parser
             
			SAXParserFactory factor = SAXParserFactory.newInstance();
			// The handlers match elements and attributes by namespace and local name.
			factor.setNamespaceAware(true);
			// external entities are not needed for the package parts
			try {
				factor.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factor.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			// If the parser or reader cannot be created, parse returns false with the member
			// stream still open.
			try {
				m_saxParser = factor.newSAXParser();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return result;
			} catch (SAXException e) {
				e.printStackTrace();
				return result;
			}
			
			try {
				m_parser = m_saxParser.getXMLReader();
			} catch (SAXException e1) {
				e1.printStackTrace();
				return result;
			}
			
			// set the content handler
			m_parser.setContentHandler(this);
			// report read progress to this handler
			m_zip.setProgressHandler(this);
			// parse the file
			InputSource src = new InputSource(m_zip);
			
			// An I/O error closes the stream and detaches the progress handler before returning
			// false.
			try {
				m_parser.parse(src);
			} catch (IOException e) {
				e.printStackTrace();
				m_zip.closeStream();
				m_zip.setProgressHandler(null);
				return result;
			} catch (SAXException e) {
				e.printStackTrace();
				return result;
			}
			m_zip.closeStream();
			m_zip.setProgressHandler(null);
			
			// Errors recorded by the callbacks do not stop the SAX parse; they only show up here,
			// in the result.
			if( m_err == EParseErr.ErrNone )
				result = true;
		}
		return result;
	}
	
	/**
	 * Returns false, with no change, when the stack is empty.
	 */
	protected boolean popName()
	{
        boolean success = false;
		int last = m_tags.size()-1;
		if( last>=0 )
		{
			m_tags.remove(last);
			success = true;
		}
		return success;
    }

	/**
	 * Null names are skipped; other names are stored as the TagElement returned by the hash.
	 */
	protected void pushName(String Name)
	{
        if( Name != null )
        {
	        TagElement tag = m_hash.save(Name);
	        m_tags.add(tag);
        }
    }
    
	protected void resetValue()
	{
		m_value = null;
	}

	public void setParent(XlsxParser parent)
	{
		m_parent = new WeakReference<XlsxParser>(parent);
		if(m_parent != null)
		{
			// Keeps the current range width but restarts it at the parent's progress. For example,
			// width 500 and parent progress 2000 gives 2000..2500.
			int range = m_pEnd - m_pStart;
			m_pStart = m_parent.get().getProgress();
			setRange(range);
		}
	}
	
	@Override
	public void setDocumentLocator(Locator locator) {
		
	}

	@Override
	public void startDocument() throws SAXException {
		
	}
	
	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
	    boolean success;
	    
	    // Falls back to the qualified name when the parser supplies no local name.
	    String name = localName;
	    if(name == null)
	    	name = qName;

	    // Pushing first lets HandleElementStart read the current element through getLastTag.
	    pushName(name);
	    
        success = HandleElementStart(uri,name,atts);
        if( !success)
        	m_err =  EParseErr.EBadTag;
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		boolean success;
		
	    String name = localName;
	    if(name == null)
	    	name = qName;
	    
		TagElement tag = getLastTag();
        // A closing tag that does not match the top of the stack sets EBadXml and leaves the stack
        // unchanged.
        if( (tag != null) && (tag.sameAs(name)))
        {
			success = HandleElementEnd(uri,name);
			if( !success ) m_err =  EParseErr.EBadTag;
			popName();
        }
        else
        {
            m_err = EParseErr.EBadXml;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(m_addValue)
			addToValue(ch,start,length);	
		
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
		
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		
	}

	
}
