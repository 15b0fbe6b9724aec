/*
 * Collects the children of a numPr element into a CT_NumPr and passes it to the parent when the
 * element closes. handleStartElement chooses a child handler by local name. ilvl and numId both go
 * to DecimalNumberHandler, numberingChange goes to TrackChangeNumberingHandler, and ins goes to
 * TrackChangeHandler. Each child handler calls back one of the three add methods, which append to
 * the same CT_NumPr in the order the children appear. Unrecognised children are skipped, and the
 * parent only sees the object from OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_NumPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_TrackChangeNumbering;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * numPr Handler.
 */
public class NumPrHandler extends OOXMLFixedTagWithChildrenHandler implements
		DecimalNumberHandler.IDecimalNumberConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		TrackChangeNumberingHandler.ITrackChangeNumberingConsumer {

	public static interface INumPrConsumer {
		public void addNumPr(CT_NumPr numPr);
	}

	private INumPrConsumer parentConsumer;

	private CT_NumPr numPr;


	public NumPrHandler(INumPrConsumer parentConsumer) {
		super("numPr");
		this.parentConsumer = parentConsumer;
		this.numPr = new CT_NumPr();
		this.numPr.setTagName("numPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Called only after all child handlers have returned their values through the add
		// callbacks.
		this.parentConsumer.addNumPr(this.numPr);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// numPr carries no attributes here, so this only delegates to the base class.
		super.StartParsingTag(tagName, attrs, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		String local = StripTagName(name, parser);
		if ("ilvl".equals(local)) {// numPr/ilvl
			// The tag name given to DecimalNumberHandler is the only thing that tells an ilvl
			// value from a numId value once both reach addDecimalNumber.
			StartAndPushHandler(new DecimalNumberHandler(this, "ilvl"),
					parser, name, attrs);
		} else if ("numId".equals(local)) {// numPr/numId
			StartAndPushHandler(new DecimalNumberHandler(this, "numId"),
					parser, name, attrs);
		} else if ("numberingChange".equals(local)) {// numPr/numberingChange
			StartAndPushHandler(new TrackChangeNumberingHandler(this),
					parser, name, attrs);
		} else if ("ins".equals(local)) {// numPr/ins
			StartAndPushHandler(new TrackChangeHandler(this, "ins"), parser,
					name, attrs);
		} else {
			// Skips the whole unknown subtree, so its content never reaches numPr.
			parser.StartUnknownTag();
		}

	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		// Serves both ilvl and numId; append order follows the document, for example ilvl then
		// numId gives two members in that order.
		this.numPr.appendMember(decimalNumber);
	}

	@Override
	public void addTrackChange(CT_TrackChange entry) {
		// Receives the result of an ins child, which is created with the tag name ins.
		this.numPr.appendMember(entry);
	}

	@Override
	public void addNumberingChange(CT_TrackChangeNumbering entry) {
		this.numPr.appendMember(entry);
	}
	
}
