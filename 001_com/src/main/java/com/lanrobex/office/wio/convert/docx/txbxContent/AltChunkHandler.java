/*
 * Builds a CT_AltChunk from an altChunk element. The id attribute is read at the start tag, and an
 * altChunkPr child is parsed by a pushed AltChunkPrHandler that reports back through
 * addAltChunkPr. The finished chunk is passed to the parent at the end tag, after its properties
 * have been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_AltChunk;
import com.lanrobex.office.opc.wml.CT_AltChunkPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AltChunkHandler extends OOXMLFixedTagWithChildrenHandler
		implements AltChunkPrHandler.IAltChunkPrConsumer
{
	public interface IAltChunkConsumer
	{
		public void addAltChunk(CT_AltChunk altChunk);
	}

	private IAltChunkConsumer parentConsumer;
	private CT_AltChunk altChunk;

	public AltChunkHandler(IAltChunkConsumer parentConsumer)
	{
		super("altChunk");
		if (parentConsumer != null)
			this.parentConsumer = parentConsumer;
		altChunk = new CT_AltChunk();
		altChunk.setTagName("altChunk");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		parentConsumer.addAltChunk(altChunk);

	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(fulltagname, attrs, parser);
		// The id is looked up by qualified name: the prefix registered for namespace ID -200
		// followed directly by id.
		String pref = parser.GetNameSpaceByID(-200).getPrefix();
		String attrVal;

		attrVal = attrs.getValue(pref + "id");
		if (attrVal != null)
			altChunk.id = attrVal;

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException
	{
		// Any child other than altChunkPr is handed to the parser as an unknown tag and is not
		// recorded.
		String shortTagName = StripTagName(uri, parser);

		if ("altChunkPr".equals(shortTagName))
		{
			AltChunkPrHandler cth = new AltChunkPrHandler(this);
			StartAndPushHandler(cth, parser, uri, attrs);

		}
		else
			parser.StartUnknownTag();
	}

	@Override
	public void addAltChunkPr(CT_AltChunkPr altChunkPr)
	{
		altChunk.appendMember(altChunkPr);
	}

}
