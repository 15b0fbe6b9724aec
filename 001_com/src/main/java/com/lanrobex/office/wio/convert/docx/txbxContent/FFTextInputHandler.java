/*
 * Collects the children of a textInput element into a CT_FFTextInput. handleStartElement pushes a
 * child handler for type, default, maxLength and format. Each child handler calls back
 * addTextType, addString or addDecimalNumber, which append to textInput in arrival order. OnTagEnd
 * then passes the completed object to the parent consumer, such as FFDataHandler.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FFTextInput;
import com.lanrobex.office.opc.wml.CT_FFTextType;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FFTextInputHandler extends OOXMLFixedTagWithChildrenHandler
		implements FFTextTypeHandler.IFFTextTypeConsumer,
		StringHandler.IStringConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer {

	private IFFTextInputConsumer parentConsumer;
	private CT_FFTextInput textInput;

	public FFTextInputHandler(IFFTextInputConsumer parentConsumer) {
		super("textInput");
		this.parentConsumer = parentConsumer;
		this.textInput = new CT_FFTextInput();
		this.textInput.setTagName("textInput");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// This runs after super.OnTagEnd, so every child has been appended before the parent
		// receives textInput.
		this.parentConsumer.addTextInput(this.textInput);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name, parser);
		if ("type".equals(tagName)) {
			StartAndPushHandler(new FFTextTypeHandler(this), parser, name,
					attributes);
		} else if ("default".equals(tagName)) {
			// default and format both use StringHandler and both arrive through addString; the tag
			// name passed to the constructor is the only thing that distinguishes the two members.
			StartAndPushHandler(new StringHandler(this, "default"), parser,
					name, attributes);
		} else if ("maxLength".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "maxLength"),
					parser, name, attributes);
		} else if ("format".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this, "format"), parser, name,
					attributes);
		} else {
			// Unrecognised children go to StartUnknownTag, and nothing is appended to textInput
			// for them.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addTextType(CT_FFTextType type) {
		this.textInput.appendMember(type);
	}

	@Override
	public void addString(CT_String string) {
		this.textInput.appendMember(string);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		this.textInput.appendMember(decimalNumber);
	}

	public static interface IFFTextInputConsumer {

		public void addTextInput(CT_FFTextInput textInput);
	}

}
