package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_SdtContentCell;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the cell-level 'sdt' element.
 */
public class SdtCellHandler extends OOXMLFixedTagWithChildrenHandler implements SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer, ISdtContentCellConsumer {
	public SdtCellHandler(ISdtCellConsumer parentConsumer)
	{
		// Same tag name as the block-level sdt; the parent chooses this handler when the sdt sits
		// at cell level.
		super("sdt");
		this.parentConsumer = parentConsumer;
		sdt = new CT_SdtCell();
		sdt.setTagName("sdt");
	}

	@Override
	protected void OnTagEnd(OOXMLParser xmlParser)
			throws OOXMLException 
			{
			super.OnTagEnd(xmlParser);
			// The cell sdt goes to the parent only once its end tag closes, with every child
			// already appended.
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
			// Cell-level content uses its own content handler, so the consumer gets
			// CT_SdtContentCell rather than the block form.
			StartAndPushHandler(new SdtContentCellHandler(this), parser, name, attrs);
		}
		else
		{
			// Unknown children are skipped, not reported.
			parser.StartUnknownTag();
		}
	}

	private ISdtCellConsumer parentConsumer;
	private CT_SdtCell sdt;

	public interface ISdtCellConsumer 
	{
		void addSdt(CT_SdtCell sdt);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtPr' to the CT_SdtCell class.
	 */
	public void addSdtPr(CT_SdtPr sdtPr)
	{
// Members keep document order; duplicates are appended as well.
sdt.appendMember(sdtPr);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtEndPr' to the CT_SdtCell class.
	 */
	public void addSdtEndPr(CT_SdtEndPr sdtEndPr)
	{
sdt.appendMember(sdtEndPr);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtContentCell' to the CT_SdtCell class.
	 */
	public void addSdtContent(CT_SdtContentCell sdtContent)
	{
sdt.appendMember(sdtContent);
	}

}
