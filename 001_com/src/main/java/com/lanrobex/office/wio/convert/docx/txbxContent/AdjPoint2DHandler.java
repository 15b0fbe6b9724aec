/*
 * Builds a CT_AdjPoint2D from an attribute-only element whose tag name the caller supplies,
 * copying its x and y attributes as unparsed strings. The point goes to the parent consumer as
 * soon as the start tag is parsed. The parent therefore holds it before the element ends and
 * before any later sibling is read, and an element with neither attribute still yields one point.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;

import org.xml.sax.Attributes;

public class AdjPoint2DHandler extends
		OOXMLFixedTagAttrOnlyHandler
{
	
	public interface IAdjPoint2DConsumer
	{
		public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D);
	}

	private IAdjPoint2DConsumer parentConsumer;
	private CT_AdjPoint2D adjPoint2D;

	public AdjPoint2DHandler(IAdjPoint2DConsumer parentConsumer, String tagName)
	{
		super(-1000, tagName);
		this.parentConsumer = parentConsumer;

		adjPoint2D = new CT_AdjPoint2D();
		adjPoint2D.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(fulltagname, attrs, parser);

		String attrVal;

		attrVal = attrs.getValue("x");
		if (attrVal != null)
			adjPoint2D.x = attrVal;

		attrVal = attrs.getValue("y");
		if (attrVal != null)
			adjPoint2D.y = attrVal;

		parentConsumer.addAdjPoint2D(adjPoint2D);
	}

}
