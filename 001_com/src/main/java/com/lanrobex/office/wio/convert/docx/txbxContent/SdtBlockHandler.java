package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtBlock;
import com.lanrobex.office.opc.wml.CT_SdtContentBlock;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the block-level 'sdt' element.
 */
public class SdtBlockHandler extends OOXMLFixedTagWithChildrenHandler implements SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer, ISdtContentBlockConsumer {
	public SdtBlockHandler(ISdtBlockConsumer parentConsumer)
	{
		// Block and cell sdt share the tag name "sdt", so which handler is pushed depends on the
		// parent context, not the tag.
		super("sdt");
		this.parentConsumer = parentConsumer;
		sdt = new CT_SdtBlock();
		sdt.setTagName("sdt");
	}

	@Override
	protected void OnTagEnd(OOXMLParser xmlParser)
			throws OOXMLException 
			{
			super.OnTagEnd(xmlParser);
			// The finished block is handed up only at its end tag, after all sdtPr, sdtEndPr and
			// sdtContent children are appended.
			parentConsumer.addSdt(sdt);
		}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser xmlParser) throws OOXMLException 
			{
			super.StartParsingTag(name, attributes, xmlParser);
		}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attrs) throws SAXException
	{
		// Child names are stripped using the parser's default namespace, unlike
		// SchemeColorHandler, which uses an explicit id.
		String tagName = StripTagName(name, parser);
		if ("sdtPr".equals(tagName))
		{
			StartAndPushHandler(new SdtPrHandler(this), parser, name, attrs);
		}
		else if ("sdtEndPr".equals(tagName))
		{
			StartAndPushHandler(new SdtEndPrHandler(this), parser, name, attrs);
		}
		else if ("sdtContent".equals(tagName))
		{
			// Content here is block-level; the cell-level handler pushes a different content
			// handler for the same tag name.
			StartAndPushHandler(new SdtContentBlockHandler(this), parser, name, attrs);
		}
		else
		{
			// Any other child is skipped rather than failing the parse.
			parser.StartUnknownTag();
		}
	}

	private ISdtBlockConsumer parentConsumer;
	private CT_SdtBlock sdt;

	public interface ISdtBlockConsumer 
	{
		void addSdt(CT_SdtBlock sdt);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtPr' to the CT_SdtBlock class.
	 */
	public void addSdtPr(CT_SdtPr sdtPr)
	{
// Children are appended in arrival order, and repeated elements are all kept.
sdt.appendMember(sdtPr);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtEndPr' to the CT_SdtBlock class.
	 */
	public void addSdtEndPr(CT_SdtEndPr sdtEndPr)
	{
sdt.appendMember(sdtEndPr);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtContentBlock' to the CT_SdtBlock class.
	 */
	public void addSdtContent(CT_SdtContentBlock sdtContent)
	{
sdt.appendMember(sdtContent);
	}

}
