/*
 * Builds a CT_FFData from an ffData element and its children while the document is streamed. The
 * constructor creates one empty ffData object. handleStartElement maps each recognised child tag
 * to its own child handler and pushes it onto the parser. Each child handler then calls one of the
 * add methods here, and these append its result to ffData in the order the callbacks arrive. When
 * the ffData tag ends, OnTagEnd passes the finished object to the parent consumer, so the parent
 * sees it only after every child has been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FFCheckBox;
import com.lanrobex.office.opc.wml.CT_FFDDList;
import com.lanrobex.office.opc.wml.CT_FFData;
import com.lanrobex.office.opc.wml.CT_FFHelpText;
import com.lanrobex.office.opc.wml.CT_FFName;
import com.lanrobex.office.opc.wml.CT_FFStatusText;
import com.lanrobex.office.opc.wml.CT_FFTextInput;
import com.lanrobex.office.opc.wml.CT_MacroName;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_UnsignedDecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The class implements one consumer interface per kind of child so that it can pass itself as the
 * parent of each child handler it creates.
 */
public class FFDataHandler extends OOXMLFixedTagWithChildrenHandler implements
		FFNameHandler.IFFNameConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		UnsignedDecimalNumberHandler.IUnsignedDecimalNumberConsumer,
		OnOffHandler.IOnOffConsumer, MacroNameHandler.IMacroNameConsumer,
		FFHelpTextHandler.IFFHelpTextConsumer,
		FFStatusTextHandler.IFFStatusTextConsumer,
		FFCheckBoxHandler.IFFCheckBoxConsumer,
		FFDDListHandler.IFFDDListConsumer,
		FFTextInputHandler.IFFTextInputConsumer {

	private IFFDataConsumer parentConsumer;
	/**
	 * This is the one result object filled by every add callback, so each ffData element needs a
	 * new FFDataHandler.
	 */
	private CT_FFData ffData;

	public FFDataHandler(IFFDataConsumer parentConsumer) {
		super("ffData");
		this.parentConsumer = parentConsumer;
		this.ffData = new CT_FFData();
		this.ffData.setTagName("ffData");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// This runs after super.OnTagEnd, so the parent receives ffData only once the tag has
		// closed and every child has been appended.
		parentConsumer.addFFData(this.ffData);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// Matching is done on the name returned by StripTagName, but the child handler still
		// receives the full name.
		String tagName = StripTagName(name, parser);
		if ("name".equals(tagName)) {
			StartAndPushHandler(new FFNameHandler(this), parser, name,
					attributes);
		} else if ("label".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "label"),
					parser, name, attributes);
		} else if ("tabIndex".equals(tagName)) {
			StartAndPushHandler(new UnsignedDecimalNumberHandler(this,
					"tabIndex"), parser, name, attributes);
		} else if ("enabled".equals(tagName)) {
			// enabled and calcOnExit use the same handler type and both report through addOnOff;
			// the tag name given to the constructor is the only thing that tells the two results
			// apart.
			StartAndPushHandler(new OnOffHandler(this, "enabled"), parser, name,
					attributes);
		} else if ("calcOnExit".equals(tagName)) {
			StartAndPushHandler(new OnOffHandler(this, "calcOnExit"), parser,
					name, attributes);
		} else if ("entryMacro".equals(tagName)) {
			// entryMacro and exitMacro likewise share MacroNameHandler and addMacroName, and are
			// told apart only by the name passed in.
			StartAndPushHandler(new MacroNameHandler(this, "entryMacro"),
					parser, name, attributes);
		} else if ("exitMacro".equals(tagName)) {
			StartAndPushHandler(new MacroNameHandler(this, "exitMacro"),
					parser, name, attributes);
		} else if ("helpText".equals(tagName)) {
			StartAndPushHandler(new FFHelpTextHandler(this), parser, name,
					attributes);
		} else if ("statusText".equals(tagName)) {
			StartAndPushHandler(new FFStatusTextHandler(this), parser, name,
					attributes);
		} else if ("checkBox".equals(tagName)) {
			StartAndPushHandler(new FFCheckBoxHandler(this), parser, name,
					attributes);
		} else if ("ddList".equals(tagName)) {
			StartAndPushHandler(new FFDDListHandler(this), parser, name,
					attributes);
		} else if ("textInput".equals(tagName)) {
			StartAndPushHandler(new FFTextInputHandler(this), parser, name,
					attributes);
		} else {
			// Any other child goes to parser.StartUnknownTag(), and no add callback here is
			// reached for it.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addFFName(CT_FFName name) {
		// Each callback appends without checking for an existing member of the same kind, so a
		// repeated child element yields repeated members, in document order.
		this.ffData.appendMember(name);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		this.ffData.appendMember(decimalNumber);

	}

	@Override
	public void addUnsignedDecimalNumber(
			CT_UnsignedDecimalNumber unsignedDecimalNumber) {
		this.ffData.appendMember(unsignedDecimalNumber);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		this.ffData.appendMember(onOff);
	}

	@Override
	public void addMacroName(CT_MacroName macroName) {
		this.ffData.appendMember(macroName);
	}

	@Override
	public void addHelpText(CT_FFHelpText helpText) {
		this.ffData.appendMember(helpText);
	}

	@Override
	public void addStatusText(CT_FFStatusText statusText) {
		this.ffData.appendMember(statusText);
	}

	@Override
	public void addCheckBox(CT_FFCheckBox checkBox) {
		this.ffData.appendMember(checkBox);
	}

	@Override
	public void addDDList(CT_FFDDList ddList) {
		this.ffData.appendMember(ddList);
	}

	@Override
	public void addTextInput(CT_FFTextInput textInput) {
		this.ffData.appendMember(textInput);
	}

	public static interface IFFDataConsumer {

		public void addFFData(CT_FFData ffData);
	}

}
