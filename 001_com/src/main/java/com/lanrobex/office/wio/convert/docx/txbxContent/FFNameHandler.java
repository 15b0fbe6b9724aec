/*
 * Copies the val attribute of a name element into a CT_FFName and hands it to the parent consumer
 * at the start tag, right after the attribute is read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFName;

import org.xml.sax.Attributes;

public class FFNameHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFFNameConsumer parentConsumer;
	private CT_FFName name;

	public FFNameHandler(IFFNameConsumer parentConsumer) {
		super("name");

		this.parentConsumer = parentConsumer;
		this.name = new CT_FFName();
		this.name.setTagName("name");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		// Only val is read, and it is looked up with the namespace prefix; if it is missing,
		// name.val stays unset and the object is still passed on.
		if ((val = attributes.getValue(pref + "val")) != null) {
			this.name.val = val;
		}

		this.parentConsumer.addFFName(this.name);
	}

	public static interface IFFNameConsumer {

		public void addFFName(CT_FFName name);
	}
}
