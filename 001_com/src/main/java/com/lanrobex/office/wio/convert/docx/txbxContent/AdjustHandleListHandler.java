/*
 * Collects the ahXY and ahPolar children of an ahLst element into one CT_AdjustHandleList and
 * passes that list to the parent when the element closes. For each recognised child a dedicated
 * handler is pushed onto the parser, and it calls back into addXYAdjustHandle or
 * addPolarAdjustHandle. Both callbacks append to the same list, so XY and polar handles stay
 * interleaved in the order they were written.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjustHandleList;
import com.lanrobex.office.opc.dml.CT_PolarAdjustHandle;
import com.lanrobex.office.opc.dml.CT_XYAdjustHandle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AdjustHandleListHandler extends
		OOXMLFixedTagWithChildrenHandler
		implements XYAdjustHandleHandler.IXYAdjustHandleConsumer,
		PolarAdjustHandleHandler.IPolarAdjustHandleConsumer
{
	private IAdjustHandleListConsumer parentConsumer;
	private CT_AdjustHandleList ahLst;

	public interface IAdjustHandleListConsumer
	{
		public void addAdjustHandleList(CT_AdjustHandleList ahLst);
	}

	public AdjustHandleListHandler(IAdjustHandleListConsumer parentConsumer)
	{
		super(-1000, "ahLst");
		this.parentConsumer = parentConsumer;
		ahLst = new CT_AdjustHandleList();
		ahLst.setTagName("ahLst");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		// Delivery waits for the end tag so that the list already holds every child appended by
		// the callbacks.
		parentConsumer.addAdjustHandleList(ahLst);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException
	{
		// Child names are compared after stripping against namespace ID -1000; any other child is
		// handed to the parser as an unknown tag and adds nothing to the list.
		String shortTagName = StripTagName(uri,
				parser.GetNameSpaceByID(-1000));

		if ("ahXY".equals(shortTagName))
		{
			XYAdjustHandleHandler ahXYHdlr = new XYAdjustHandleHandler(this);
			StartAndPushHandler(ahXYHdlr, parser, uri, attrs);
		}
		else if ("ahPolar".equals(shortTagName))
		{
			PolarAdjustHandleHandler ahPolarHdlr = new PolarAdjustHandleHandler(
					this);
			StartAndPushHandler(ahPolarHdlr, parser, uri, attrs);
		}
		else
			parser.StartUnknownTag();
	}

	@Override
	public void addXYAdjustHandle(CT_XYAdjustHandle ahXY)
	{
		ahLst.appendMember(ahXY);
	}

	@Override
	public void addPolarAdjustHandle(CT_PolarAdjustHandle ahPolar)
	{
		ahLst.appendMember(ahPolar);
	}

}
