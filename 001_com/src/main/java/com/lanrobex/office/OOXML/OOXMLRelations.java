/*
 * Reads a package relationships part with a namespace-aware SAX parser and keeps each Relationship
 * entry in a map keyed by its Id. Parsing starts with a handler that only checks that the root is
 * Relationships in the relationships namespace. It then swaps in a second handler that validates
 * and stores every later start tag. A wrong tag or a duplicate Id aborts the parse with
 * OOXMLException. The map is then queried by Id or by standard type suffix, and
 * createNewRelationship adds entries under generated ids.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class OOXMLRelations
{
	public static final String TAG_NS = "http://schemas.openxmlformats.org/package/2006/relationships";
	public static final String TAG_ROOT = "Relationships";

	protected OOXMLRelations()
	{
	}

	/**
	 * Loads the package-level part "_rels/.rels" from the zip and parses it right away, so the map
	 * is filled when construction returns.
	 */
	public OOXMLRelations(IZipFile aRar) throws Exception
	{
		this();
		ZipEntry entry = aRar.getEntry( "_rels/.rels");
		Parse( aRar.getInputStream(entry));
	}

	private XMLReader parser;
	// handler for the predefined relationships
	private RelationshipHandler relationshipHandler;

	/**
	 * A HashMap, so getRelationships, getTargetByStandardType and toString walk the entries in
	 * hash order, not in the order they appear in the file.
	 */
	private Map<String, XMLRelationship> relationships = new HashMap<>();
	/**
	 * Counter used only by createNewRelationship; it is not set from the parsed ids, which is why
	 * that method skips ids already in the map.
	 */
	private int lastRelId = 0;

	public void Parse(InputStream aStream) throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness is what fills localName and namespaceURI, which both handlers
		// compare against TAG_ROOT, "Relationship" and TAG_NS.
		factory.setNamespaceAware(true);

		SAXParser saxparser = factory.newSAXParser();
		parser = saxparser.getXMLReader();
		// external entities are never needed in relationship parts
		try
		{
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (SAXException e)
		{
			// the parser doesn't support these features
		}

		// Must exist before parsing starts, because RelationshipsHandler switches the reader to it
		// as soon as the root element is accepted.
		relationshipHandler = new RelationshipHandler();

		RelationshipsHandler hnd = new RelationshipsHandler();
		parser.setContentHandler(hnd);

		InputSource source = new InputSource(aStream);
		parser.parse(source);
	}

	/**
	 * Resolves a relative target against the folder of the relationships file, which must end with
	 * '/'; each leading "../" drops one folder. Example: "../media/a.png" with "word/charts/"
	 * searches for '/' before the trailing one, finds index 4, keeps "word/" and returns
	 * "word/media/a.png". Null targets and targets starting with '/' are returned unchanged; an
	 * empty target throws on charAt(0). With more "../" than folders, lastIndexOf gives -1 and the
	 * prefix becomes "".
	 */
	private String calculateTargetPath(String _target, String _relFilePath)
	{
		String target = _target;
		if ((target != null) && (target.charAt(0) != '/'))
		{
			String relFilePath = _relFilePath;
			Boolean isOk = true;
			while (isOk == true)
			{
				if (target.startsWith("../"))
				{
					target = target.substring("../".length());
					int last = relFilePath.lastIndexOf('/', relFilePath.length() - 2);

					relFilePath = relFilePath.substring(0, last + 1);
					isOk = true;
				}
				else
					isOk = false;
			}
			return (relFilePath + target);
		}

		return target;
	}

	/**
     * Creates a new relationships with by newly generating its ID, adds it to the list and returns it.
     */
    @Nonnull
    public XMLRelationship createNewRelationship(String target, String type, String targetMode)
    {
        XMLRelationship rel;

        String id;
        // Tries "rId" plus the next counter value until the id is free. Example: if the file held
        // rId1 to rId3 and the counter is 0, the loop rejects rId1, rId2 and rId3 and returns
        // rId4.
        do
        {
            lastRelId++;
            id = "rId" + lastRelId;

            rel = relationships.get(id);
        } while (rel != null);

        XMLRelationship newRel = new XMLRelationship(id, target, new XMLOfficePrefixedString(type), targetMode);

        relationships.put(id, newRel);

        return newRel;
    }

    @Nullable
	public XMLRelationship getRelById(String anID)
	{
		// Returns null when no entry has this Id.
		return relationships.get(anID);
	}

    @Nullable
    public String getTargetById(String anID)
    {
        XMLRelationship rel = getRelById(anID);
        return rel != null ? rel._Target : null;
    }

    public Collection<XMLRelationship> getRelationships()
    {
        // HashMap.values() is a view backed by the map, so relationships added later by
        // createNewRelationship show up in it.
        return relationships.values();
    }

	@Nullable
	public String getTargetByStandardType(String typeSuffix)
	{
		// Returns the target of the first match in hash order. If several relationships share the
		// suffix, which one wins is not tied to file order.
		for (XMLRelationship rel : relationships.values()) {
			if (rel._Type.hasStandardSuffix(typeSuffix))
			{
				return rel._Target;
			}
		}
		
		return null;
	}
	
	// Handler for each relationship tag
	class RelationshipHandler extends DefaultHandler
	{

		/**
		 * Every start tag after the root comes here, including any nested inside a Relationship,
		 * because no end handler switches back. Each must be Relationship in TAG_NS, or the parse
		 * fails with the tag and namespace in the message.
		 */
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
				throws SAXException
		{
			if (("Relationship".compareTo(localName) != 0) || (TAG_NS.compareTo(namespaceURI) != 0))
			{
				StringBuilder sb = new StringBuilder();

				sb.append("TAG : ");
				sb.append(localName);
				sb.append('\n');

				sb.append("NS : ");
				sb.append(namespaceURI);
				sb.append('\n');

				throw new OOXMLException(sb.toString());
			}

			XMLRelationship aRel = new XMLRelationship(atts);

			// A repeated Id is rejected rather than overwriting the earlier entry.
			if (relationships.containsKey(aRel._Id) == true)
			{
				throw new OOXMLException();
			}

			relationships.put(aRel._Id, aRel);

		}

	}

	class RelationshipsHandler extends DefaultHandler
	{
		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
				throws SAXException
		{
			if ((TAG_ROOT.compareTo(localName) != 0) || (TAG_NS.compareTo(namespaceURI) != 0))
			{
				StringBuilder sb = new StringBuilder();

				sb.append("TAG : ");
				sb.append(localName);
				sb.append('\n');

				sb.append("NS : ");
				sb.append(namespaceURI);
				sb.append('\n');

				throw new OOXMLException(sb.toString());
			}

			// After this switch the root handler gets no more events, so the root check runs only
			// once per parse.
			parser.setContentHandler(relationshipHandler);
		}
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append("<Relationships>").append('\n');
		
		for (XMLRelationship relationship : relationships.values()) {
			sb.append('\t').append(relationship);
			sb.append('\n');
		}
		
		sb.append("</Relationships>");

		return sb.toString();
	}
}
