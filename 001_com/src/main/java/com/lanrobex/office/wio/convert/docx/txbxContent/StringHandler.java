/*
 * Reads the val attribute of an element whose name the caller chooses into a CT_String, so one
 * class serves any string-valued element. It passes the object to the consumer as soon as the
 * start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;

public class StringHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IStringConsumer {
		void addString(CT_String string);
	}

	private IStringConsumer parentConsumer;

	private CT_String string;

	public StringHandler(IStringConsumer parentConsumer,
			String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		string = new CT_String();
		string.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String qName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, atts, parser);
		String str = parser.GetNameSpaceByID(-1)
				.getPrefix();
		String att = atts.getValue(str + "val");
		// Without a val attribute the object is still delivered, with val left as CT_String
		// initialises it.
		if (att != null) {
			string.val = att;
		}
		parentConsumer.addString(string);
	}

}
