/*
 * Reads the single val attribute of an on/off element, whose tag name the caller chooses, into a
 * CT_OnOff and passes it to the consumer as soon as the tag starts.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_OnOff;

import org.xml.sax.Attributes;

public class OnOffHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IOnOffConsumer {
		void addOnOff(CT_OnOff onOff);
	}

	private IOnOffConsumer parentConsumer;
	private CT_OnOff onOff;

	/**
	 * The same tagName is given to the superclass and stored on the CT_OnOff, so this one class
	 * serves any on/off element the caller names.
	 */
	public OnOffHandler(IOnOffConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		onOff = new CT_OnOff();
		onOff.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String parsedTagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(parsedTagName, attributes, parser);

		String wordNsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		// If val is absent, the field keeps its constructed value.
		value = attributes.getValue(wordNsPrefix + "val");
		if (value != null) {
			onOff.val = value;
		}
		parentConsumer.addOnOff(onOff);
	}
}
