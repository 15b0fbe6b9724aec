/*
 * Builds a CT_FldChar from a fldChar element. StartParsingTag copies the fldCharType, fldLock and
 * dirty attributes. handleStartElement pushes handlers for the fldData, ffData and numberingChange
 * children, and their callbacks append the results to fldChar. OnTagEnd passes the finished object
 * to the parent, so the attributes and every child are in place before the parent sees it.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFData;
import com.lanrobex.office.opc.wml.CT_FldChar;
import com.lanrobex.office.opc.wml.CT_Text;
import com.lanrobex.office.opc.wml.CT_TrackChangeNumbering;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FldCharHandler extends OOXMLFixedTagWithChildrenHandler implements
		TextHandler.ITextConsumer, FFDataHandler.IFFDataConsumer,
		TrackChangeNumberingHandler.ITrackChangeNumberingConsumer {

	private IFldCharConsumer parentConsumer;
	private CT_FldChar fldChar;

	public FldCharHandler(IFldCharConsumer parentConsumer) {
		super("fldChar");
		this.parentConsumer = parentConsumer;
		this.fldChar = new CT_FldChar();
		this.fldChar.setTagName("fldChar");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		this.parentConsumer.addFldChar(this.fldChar);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// Attributes are read here, at the start tag, while children are appended only later
		// through the callbacks, so fldChar already holds its attributes before any member is
		// added.
		super.StartParsingTag(name, attributes, parser);

		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		if ((val = attributes.getValue(pref + "fldCharType")) != null) {
			this.fldChar.fldCharType = val;
		}
		if ((val = attributes.getValue(pref + "fldLock")) != null) {
			this.fldChar.fldLock = val;
		}
		if ((val = attributes.getValue(pref + "dirty")) != null) {
			this.fldChar.dirty = val;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name, parser);
		if ("fldData".equals(tagName)) {
			// fldData is parsed by the generic TextHandler and reaches this class through addText
			// as a CT_Text.
			StartAndPushHandler(new TextHandler(this, "fldData"), parser, name,
					attributes);
		} else if ("ffData".equals(tagName)) {
			StartAndPushHandler(new FFDataHandler(this), parser, name,
					attributes);
		} else if ("numberingChange".equals(tagName)) {
			StartAndPushHandler(new TrackChangeNumberingHandler(this), parser,
					name, attributes);
		} else {
			// Other children go to StartUnknownTag and are not stored in fldChar.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addText(CT_Text text) {
		this.fldChar.appendMember(text);
	}

	@Override
	public void addFFData(CT_FFData ffData) {
		// This receives the CT_FFData that FFDataHandler passes on when its own ffData tag ends.
		this.fldChar.appendMember(ffData);
	}

	@Override
	public void addNumberingChange(CT_TrackChangeNumbering numberingChange) {
		this.fldChar.appendMember(numberingChange);
	}

	public static interface IFldCharConsumer {

		public void addFldChar(CT_FldChar fldChar);
	}
}
