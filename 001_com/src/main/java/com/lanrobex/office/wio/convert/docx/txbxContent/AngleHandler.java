/*
 * Reads the val attribute of an attribute-only element, whose tag name the caller chooses, into a
 * CT_Angle. The angle goes to the parent at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Angle;

import org.xml.sax.Attributes;

public class AngleHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public interface IAngleConsumer
	{
		public void addAngle(CT_Angle angle);
	}

	private IAngleConsumer parentConsumer;
	private CT_Angle angle;

	public AngleHandler(IAngleConsumer parentConsumer, String tagName)
	{
		super(-1000, tagName);
		this.parentConsumer = parentConsumer;
		angle = new CT_Angle();
		angle.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(fulltagname, attrs, parser);

		String attrVal;

		attrVal = attrs.getValue("val");
		// val is parsed with Long.valueOf, so val="120" becomes 120L and a non-numeric value
		// throws NumberFormatException; when the attribute is absent, val keeps the object's
		// default.
		if (attrVal != null)
			angle.val = Long.valueOf(attrVal);

		parentConsumer.addAngle(angle);
	}

}
