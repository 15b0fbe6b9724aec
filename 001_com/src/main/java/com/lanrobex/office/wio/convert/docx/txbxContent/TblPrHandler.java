/*
 * Builds a CT_TblPr from a tblPr element as the parser streams through it. The constructor creates
 * an empty model object. handleStartElement starts and pushes a child handler for each recognised
 * child element, and each child handler returns its finished object through one of the add*
 * callbacks, which append it to that same object. When the tblPr element closes, OnTagEnd passes
 * the filled object to the consumer given at construction, so that consumer only ever sees it
 * after all children have been appended. Unrecognised children go to the parser's unknown-tag
 * handling and contribute nothing.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_TblBorders;
import com.lanrobex.office.opc.wml.CT_TblCellMar;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;
import com.lanrobex.office.opc.wml.CT_TblLook;
import com.lanrobex.office.opc.wml.CT_TblOverlap;
import com.lanrobex.office.opc.wml.CT_TblPPr;
import com.lanrobex.office.opc.wml.CT_TblPr;
import com.lanrobex.office.opc.wml.CT_TblPrChange;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrHandler extends OOXMLFixedTagWithChildrenHandler implements
		StringHandler.IStringConsumer, TblPPrHandler.ITblPPrConsumer,
		TblOverlapHandler.ITblOverlapConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		TblWidthHandler.ITblWidthConsumer, JcTableHandler.IJcTableConsumer,
		TblBordersHandler.ITblBordersConsumer, ShdHandler.IShdConsumer,
		TblLayoutTypeHandler.ITblLayoutTypeConsumer,
		TblCellMarHandler.ITblCellMarConsumer, TblLookHandler.ITblLookConsumer,
		OnOffHandler.IOnOffConsumer, TblPrChangeHandler.ITblPrChangeConsumer {

	/**
	 * Receives the finished tblPr exactly once, from OnTagEnd.
	 */
	private ITblPrConsmer parentConsumer;
	/**
	 * The one model object every callback writes into; children pile up in it in the order their
	 * handlers report them.
	 */
	private CT_TblPr tblPr;
	public TblPrHandler(ITblPrConsmer parentConsumer) {
		super("tblPr");
		this.parentConsumer = parentConsumer;
		tblPr = new CT_TblPr();
		tblPr.setTagName("tblPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser xmlParser) throws OOXMLException {
		// Base end handling runs before the result is delivered to the parent.
		super.OnTagEnd(xmlParser);
		parentConsumer.addTblPr(tblPr);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAtts,
			OOXMLParser xmlParser) throws OOXMLException {
		super.StartParsingTag(pchName, pAtts, xmlParser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser xmlParser, String name,
			Attributes attributes) throws SAXException {
		// Dispatch compares the name returned by StripTagName. Several tags share one handler
		// class and differ only in the name passed to it: tblStyle, tblCaption and tblDescription
		// all come back as CT_String through addString.
		String tagName = StripTagName(name,xmlParser);
		if("tblStyle".equals(tagName))
		{
			StartAndPushHandler(new StringHandler(this, "tblStyle"), xmlParser, name, attributes);
		}else if("tblpPr".equals(tagName))
		{
			StartAndPushHandler(new TblPPrHandler(this), xmlParser, name, attributes);
		}else if("tblOverlap".equals(tagName))
		{
			StartAndPushHandler(new TblOverlapHandler(this), xmlParser, name, attributes);
		}else if("bidiVisual".equals(tagName))
		{
			StartAndPushHandler(new OnOffHandler(this,"bidiVisual"), xmlParser, name, attributes);
		}else if("tblStyleRowBandSize".equals(tagName))
		{
			// tblStyleRowBandSize and tblStyleColBandSize share DecimalNumberHandler, and both
			// arrive through addDecimalNumber.
			StartAndPushHandler(new DecimalNumberHandler(this,"tblStyleRowBandSize"), xmlParser, name, attributes);
		}else if("tblStyleColBandSize".equals(tagName))
		{
			StartAndPushHandler(new DecimalNumberHandler(this,"tblStyleColBandSize"), xmlParser, name, attributes);
		}else if("tblW".equals(tagName))
		{
			// tblW, tblCellSpacing and tblInd all use TblWidthHandler. The name passed here
			// becomes the CT_TblWidth tag name, and that tag name is what distinguishes the three
			// inside tblPr, since all of them reach addTblWidth.
			StartAndPushHandler(new TblWidthHandler(this,"tblW"), xmlParser, name, attributes);
		}else if("jc".equals(tagName))
		{
			StartAndPushHandler(new JcTableHandler(this), xmlParser, tagName, attributes);
		}else if("tblCellSpacing".equals(tagName))
		{
			StartAndPushHandler(new TblWidthHandler(this,"tblCellSpacing"), xmlParser, name, attributes);
		}else if("tblInd".equals(tagName))
		{
			StartAndPushHandler(new TblWidthHandler(this,"tblInd"), xmlParser, name, attributes);
		}else if("tblBorders".equals(tagName))
		{
			StartAndPushHandler(new TblBordersHandler(this), xmlParser, name, attributes);
		}else if("shd".equals(tagName))
		{
			StartAndPushHandler(new ShdHandler(this), xmlParser, name, attributes);
		}else if("tblLayout".equals(tagName))
		{
			StartAndPushHandler(new TblLayoutTypeHandler(this), xmlParser, name, attributes);
		}else if("tblCellMar".equals(tagName))
		{
			StartAndPushHandler(new TblCellMarHandler(this), xmlParser, name, attributes);
		}else if("tblLook".equals(tagName))
		{
			StartAndPushHandler(new TblLookHandler(this), xmlParser, name, attributes);
		}else if("tblCaption".equals(tagName))
		{
			StartAndPushHandler(new StringHandler(this,"tblCaption"), xmlParser, name, attributes);
		}else if("tblDescription".equals(tagName))
		{
			StartAndPushHandler(new StringHandler(this,"tblDescription"), xmlParser, name, attributes);
		}else if("tblPrChange".equals(tagName))
		{
			StartAndPushHandler(new TblPrChangeHandler(this), xmlParser, name, attributes);
		}else
		{
			// Any other child is left to the parser's unknown-tag path, so it adds no member to
			// tblPr.
			xmlParser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String string) {
		// The callbacks only append, never replace, so a repeated child element yields a second
		// member alongside the first.
		this.tblPr.appendMember(string);
	}

	@Override
	public void addTblPPr(CT_TblPPr tblPPr) {
		this.tblPr.appendMember(tblPPr);
	}

	@Override
	public void addTblOverlap(CT_TblOverlap tblOverlap) {
		this.tblPr.appendMember(tblOverlap);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		this.tblPr.appendMember(onOff);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		this.tblPr.appendMember(decimalNumber);
	}

	@Override
	public void addTblWidth(CT_TblWidth tblWidth) {
		this.tblPr.appendMember(tblWidth);
	}

	@Override
	public void addJc(CT_JcTable jc) {
		this.tblPr.appendMember(jc);
	}

	@Override
	public void addTblBorders(CT_TblBorders tblBorders) {
		this.tblPr.appendMember(tblBorders);
	}

	@Override
	public void addShd(CT_Shd shd) {
		this.tblPr.appendMember(shd);
	}

	@Override
	public void addTblLayout(CT_TblLayoutType tblLayout) {
		this.tblPr.appendMember(tblLayout);
	}

	@Override
	public void addTblCellMar(CT_TblCellMar tblCellMar) {
		this.tblPr.appendMember(tblCellMar);
	}

	@Override
	public void addTblLook(CT_TblLook tblLook) {
		this.tblPr.appendMember(tblLook);
	}

	@Override
	public void addTblPrChange(CT_TblPrChange tblPrChange) {
		this.tblPr.appendMember(tblPrChange);
	}
	
	/**
	 * Implemented by the handler that owns the enclosing element; addTblPr is called once per
	 * tblPr element, at its end tag.
	 */
	public interface ITblPrConsmer{
		void addTblPr(CT_TblPr tblPr);
	}
}
