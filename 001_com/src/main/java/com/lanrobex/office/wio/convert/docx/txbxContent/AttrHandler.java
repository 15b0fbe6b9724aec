/*
 * Converts an attr element into a CT_Attr that holds its uri, name and val attributes as strings.
 * The result is passed to the parent as soon as the start tag is parsed, even when none of the
 * three attributes is present.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Attr;

import org.xml.sax.Attributes;

public class AttrHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public interface IAttrConsumer
	{
		public void addAttr(CT_Attr attr);
	}

	private IAttrConsumer parentConsumer;
	private CT_Attr attr;

	public AttrHandler(IAttrConsumer parentConsumer)
	{
		super("attr");
		this.parentConsumer = parentConsumer;

		attr = new CT_Attr();
		attr.setTagName("attr");
	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(fulltagname, attrs, parser);

		// Each attribute is looked up by qualified name, made of the prefix of namespace ID -1
		// followed by the local name, so uri, name and val are matched only under that prefix.
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String attrVal;

		attrVal = attrs.getValue(pref + "uri");
		if (attrVal != null)
			attr.uri = attrVal;

		attrVal = attrs.getValue(pref + "name");
		if (attrVal != null)
			attr.name = attrVal;

		attrVal = attrs.getValue(pref + "val");
		if (attrVal != null)
			attr.val = attrVal;

		parentConsumer.addAttr(attr);
	}
}
