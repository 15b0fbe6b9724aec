/*
 * Builds a CT_FtnProps from a footnotePr element by handing each recognised child to a handler of
 * its own. handleStartElement chooses that handler by local name. Each child handler calls back
 * one of the add methods here, which append the child object to footnotePr in the order the
 * children arrive. The finished object goes to the IFtnPropsConsumer only when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FtnPos;
import com.lanrobex.office.opc.wml.CT_FtnProps;
import com.lanrobex.office.opc.wml.CT_NumFmt;
import com.lanrobex.office.opc.wml.CT_NumRestart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FtnPropsHandler extends OOXMLFixedTagWithChildrenHandler 
	implements FtnPosHandler.IFtnPosConsumer, NumFmtHandler.INumFmtHandler, 
		DecimalNumberHandler.IDecimalNumberConsumer, NumRestartHandler.INumRestartConsumer {
	
	private IFtnPropsConsumer parentConsumer;
	private CT_FtnProps footnotePr;	
	
	public FtnPropsHandler(IFtnPropsConsumer parent) {
		super("footnotePr");
		parentConsumer = parent;
		footnotePr = new CT_FtnProps();
		footnotePr.setTagName("footnotePr");
				
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
				
		// Because the object is handed over here and not in StartParsingTag, the parent receives
		// the properties with all children already appended.
		parentConsumer.addFootnotePr(footnotePr);	
		
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);		
	}	
	
	@Override
	public void handleStartElement(OOXMLParser ctx, String raw, Attributes atts)
			throws SAXException {

		// Unlike the DrawingML handlers, this one strips the prefix using the parser context
		// itself, not a namespace fetched by id.
		String chars = this.StripTagName(raw, ctx);
	
		if("pos".equals(chars)) {
			StartAndPushHandler(new FtnPosHandler(this), ctx, raw, atts);
		} else if("numFmt".equals(chars)) {
			StartAndPushHandler(new NumFmtHandler(this), ctx, raw, atts);
		} else if("numStart".equals(chars)) {
			// numStart has no dedicated handler. A generic DecimalNumberHandler is created and
			// given the tag name numStart, and its result arrives through addDecimalNumber.
			StartAndPushHandler(new DecimalNumberHandler(this, "numStart"), ctx, raw, atts);
		} else if("numRestart".equals(chars)) {
			StartAndPushHandler(new NumRestartHandler(this), ctx, raw, atts);
		} else {
			// Any other child is passed to the parser's StartUnknownTag, and nothing is appended
			// for it.
			ctx.StartUnknownTag();
		}
	}
	
	@Override
	public void addPos(CT_FtnPos pos) {
		footnotePr.appendMember(pos);	
	}

	@Override
	public void addNumFmt(CT_NumFmt numFmt) {
		footnotePr.appendMember(numFmt);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		footnotePr.appendMember(decimalNumber);			
	}

	@Override
	public void addNumRestart(CT_NumRestart numRestart) {
		footnotePr.appendMember(numRestart);			
	}
	
	public static interface IFtnPropsConsumer {
		public void addFootnotePr(CT_FtnProps prop);
	}

}
