/*
 * Copies the val attribute of a type element, looked up with the namespace prefix from
 * GetNameSpaceByID(-1), into a CT_FFTextType. It passes the object to the parent consumer from
 * StartParsingTag, so the parent receives it at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFTextType;

import org.xml.sax.Attributes;

public class FFTextTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFFTextTypeConsumer parentConsumer;
	private CT_FFTextType type;

	public FFTextTypeHandler(IFFTextTypeConsumer parentConsumer) {
		super("type");

		this.parentConsumer = parentConsumer;
		this.type = new CT_FFTextType();
		// The tag name here is fixed to "type", whereas the generic handlers in this package take
		// it as a constructor argument.
		this.type.setTagName("type");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		if ((val = attributes.getValue(pref + "val")) != null) {
			this.type.val = val;
		}

		this.parentConsumer.addTextType(this.type);
	}

	public static interface IFFTextTypeConsumer {

		public void addTextType(CT_FFTextType type);
	}
}
