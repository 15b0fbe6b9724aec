/*
 * Loads one OOXML relationships part from a zip package into an id-keyed map, and lets callers add
 * new relationships and write them all out. The constructor builds the part name from a folder and
 * a file name. parse finds that entry and feeds it to a SAX reader. The reader's first handler
 * checks the root element, then swaps in a second handler that turns each later element into a
 * relationship. Ids made of rId plus a number raise a shared counter, so ids from generateId come
 * after every numeric id read so far.
 */
package com.lanrobex.office.wio.convert.docx.rels;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.XMLOfficePrefixedString;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.zip.ZipEntry;

import javax.xml.parsers.SAXParserFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DocxBaseRels implements Serializable
{
    private static final long serialVersionUID = 3098098508151205774L;
    /**
     * Highest number seen in an rId-style id or handed out by generateId; it stays 0 until a
     * numeric id is read or generated.
     */
    protected int _lastRelId;
    protected HashMap<String, XMLRelationship> _standardRels;
    protected String _docummentRoot;
    protected String _docummentFileName;
	protected String _streamName;
    /**
     * The parser and handlers are created in doParse and are transient, so they are not kept
     * across serialization.
     */
    protected transient XMLReader _parser;
    protected transient RelationshipHandler _rh;	

	public DocxBaseRels(@Nonnull String aDocummentRoot, @Nonnull String aDocummentFileName)
	{
		// init runs before anything else, so a subclass can build its maps here; a subclass field
		// set in an overriding init must not also have an initializer, because that initializer
		// runs after this constructor and would overwrite it.
		init();
		_docummentRoot = aDocummentRoot;
		_docummentFileName = aDocummentFileName;
		// Example: root "word/" and file "document.xml" give "word/_rels/document.xml.rels".
		_streamName = aDocummentRoot + "_rels/" + aDocummentFileName + ".rels";
	}
	
	protected void init()
	{
        _lastRelId = 0;
        _standardRels = new HashMap<String, XMLRelationship>();
	}
	
	public void parse(IZipFile zipFile) throws Exception 
	{
		String streamName = _streamName;
	    // Zip entry names carry no leading slash, so one is dropped if the root had it.
	    if (streamName.startsWith("/"))
	        streamName = streamName.substring(1);
	    
		ZipEntry entry = zipFile.getEntry(streamName);
		if (entry == null)
			throw new OOXMLStreamMissing();
        doParse(zipFile.getInputStream(entry));
	}

	protected void doParse(InputStream stream) throws Exception
	{
	    //Use the SAX parser engine
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // the handlers match elements by namespace and local name
        factory.setNamespaceAware(true);
        
        _parser = factory.newSAXParser().getXMLReader();
        // relationship parts never need external entities
        try
        {
            // A parser that rejects these features throws a SAXException; it is ignored, so
            // parsing goes on with the parser's defaults.
            _parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            _parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
        }
        _rh = new RelationshipHandler();

        // install the base content handler
        RelationshipsHandler rh = new RelationshipsHandler();
        // This handler only sees the root element; it then installs _rh, which receives every
        // later element.
        _parser.setContentHandler(rh);

        // Use an InputSource
        InputSource input = new InputSource(stream);

        // Parse!
        _parser.parse(input);
	}
	
	@Nonnull
	public String getStreamName()
	{
	    return _streamName;
	}

	protected void addRelationship(Attributes atts) throws OOXMLException
	{
        String value;
        String target;
        String type;
        String id;
        String targetMode;

        // Target, Type and Id are required, and a missing one throws; TargetMode may stay null.
        value = atts.getValue("Target");
        if (value == null)
            throw new OOXMLException();
        target = value;

        value = atts.getValue("Type");
        if (value == null)
            throw new OOXMLException();
        type = value;

        value = atts.getValue("Id");
        if (value == null)
            throw new OOXMLException();
        id = value;

        value = atts.getValue("TargetMode");		
        targetMode = value;
        
		// Example: "rId7" lifts _lastRelId to 7 if it was lower, while an id such as "rIdA" fails
		// to parse and leaves the counter unchanged.
		if (id.startsWith("rId"))
		{
			try
			{
				int num = Integer.parseInt(id.substring(3));
				if (num > _lastRelId)
					_lastRelId = num;
			}
			catch (NumberFormatException e)
			{
			}
		}
		doAddRelationship(target, type, id, targetMode);
	}
	
	protected void doAddRelationship(String target, String type, String id, String targetMode) throws OOXMLException
	{
		XMLRelationship rel = new XMLRelationship(id, target, type, targetMode);
		// A second relationship with an id already in the map throws instead of replacing the
		// first.
		if (_standardRels.containsKey(id))
			throw new OOXMLException("Duplicate : " + id);
		_standardRels.put(id, rel);
	}
	
	protected String generateId()
	{
		// Increment before use: after rId1 to rId5 have been read, the next id is "rId6".
		_lastRelId++;
		return "rId" + _lastRelId;
	}
	
	public XMLRelationship createImageRelationship(@Nonnull String imageName) 
	{
		String id = generateId();
		XMLRelationship rel = new XMLRelationship(id, imageName, new XMLOfficePrefixedString("officeDocument/2006/relationships/image"), null);
		_standardRels.put(id, rel);
		return rel;
	}
	
	public XMLRelationship createStandartRelationship(@Nonnull String streamName, @Nonnull String typeSuffix)
	{
		String id = generateId();
		XMLRelationship rel = new XMLRelationship(id, streamName, new XMLOfficePrefixedString(typeSuffix), null);
		_standardRels.put(id, rel);
		return rel;
	}

	@Nullable
	public XMLRelationship getRelById(@Nullable String id) throws OOXMLException 
	{
		return id != null ? _standardRels.get(id) : null;
	}
    
    @Nullable
    public String getTargetById(@Nullable String id) throws OOXMLException 
    {
        XMLRelationship rel = getRelById(id);
        return rel != null ? rel._Target : null;
	}    

	public void writeRelationships(@Nonnull OOXMLStreamWriter writer) throws IOException
	{
	    // Output order follows the HashMap, which is not tied to id order.
	    for (XMLRelationship rel : _standardRels.values())
	    {
	        writer.writeRelation(rel);
	    }
	}
	    
	class RelationshipsHandler extends DefaultHandler 
	{
		public RelationshipsHandler() 
		{
			super();
		}

		@Override
		public void startElement(String uri, String localName, String qName,	Attributes attributes) throws SAXException 
		{
			// Any other root element or namespace stops the parse with an exception naming the tag
			// and namespace.
			if (("Relationships".compareTo(localName) != 0) || ("http://schemas.openxmlformats.org/package/2006/relationships".compareTo(uri) != 0))
			{
				StringBuilder sb = new StringBuilder();
				sb.append("TAG : ");
				sb.append(localName);
				sb.append('\n');
				sb.append("NS : ");
				sb.append(uri);
				sb.append('\n');
				throw new OOXMLException(sb.toString());
			}
			_parser.setContentHandler(_rh);
		}		
	}
	
	class RelationshipHandler extends DefaultHandler 
	{
		public RelationshipHandler() 
		{
			super();
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			// Every element below the root, at any depth, must be a Relationship in the package
			// namespace; anything else stops the parse.
			if (("Relationship".compareTo(localName) != 0) || ("http://schemas.openxmlformats.org/package/2006/relationships".compareTo(uri) != 0))
			{
				StringBuilder sb = new StringBuilder();
				sb.append("TAG : ");
				sb.append(localName);
				sb.append('\n');
				sb.append("NS : ");
				sb.append(uri);
				sb.append('\n');
				throw new OOXMLException(sb.toString());
			}
			addRelationship(attributes);
		}
	}	
}
