/*
 * Gathers the properties of an altChunkPr element into a CT_AltChunkPr and passes it to the parent
 * at the end tag. The only recognised child is matchSrc, which is parsed by an OnOffHandler
 * created with that tag name, and its result arrives through addOnOff. Every other child is
 * skipped as an unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_AltChunkPr;
import com.lanrobex.office.opc.wml.CT_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AltChunkPrHandler extends
		OOXMLFixedTagWithChildrenHandler
		implements
			OnOffHandler.IOnOffConsumer
{

	public interface IAltChunkPrConsumer
	{
		public void addAltChunkPr(CT_AltChunkPr altChunkPr);
	}

	private IAltChunkPrConsumer parentConsumer;
	private CT_AltChunkPr altChunkPr;

	public AltChunkPrHandler(IAltChunkPrConsumer parentConsumer)
	{
		super("altChunkPr");
		this.parentConsumer = parentConsumer;
		altChunkPr = new CT_AltChunkPr();
		altChunkPr.setTagName("altChunkPr");
	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		// This override only delegates to the base class, so no attributes of altChunkPr are read.
		super.StartParsingTag(fulltagname, attrs, parser);		
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		parentConsumer.addAltChunkPr(altChunkPr);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException
	{
		String shortTagName = StripTagName(uri, parser);

		if ("matchSrc".equals(shortTagName))
		{
			OnOffHandler ooHdlr = new OnOffHandler(this, "matchSrc");
			StartAndPushHandler(ooHdlr, parser, shortTagName, attrs);
		}
		else
			parser.StartUnknownTag();
	}

	@Override
	public void addOnOff(CT_OnOff onOff)
	{
		// Every on/off value reported here is appended, so repeated matchSrc elements each add a
		// member.
		altChunkPr.appendMember(onOff);
	}

}
