/*
 * Builds a CT_TblPrExBase from a tblPrEx element nested inside a change record. handleStartElement
 * pushes one child handler per recognised element, and each child reports its object back through
 * the matching consumer callback, which appends it to the model. At the element's end the model
 * goes to the parent consumer. It accepts the same nine child elements as TblPrExHandler but has
 * no tblPrExChange branch, so that element falls to unknown-tag handling and a change record
 * cannot nest another.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_TblBorders;
import com.lanrobex.office.opc.wml.CT_TblCellMar;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;
import com.lanrobex.office.opc.wml.CT_TblLook;
import com.lanrobex.office.opc.wml.CT_TblPrExBase;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrExBaseHandler extends OOXMLFixedTagWithChildrenHandler implements
		TblWidthHandler.ITblWidthConsumer,
		JcTableHandler.IJcTableConsumer,
		TblBordersHandler.ITblBordersConsumer,
		ShdHandler.IShdConsumer,
		TblLayoutTypeHandler.ITblLayoutTypeConsumer,
		TblCellMarHandler.ITblCellMarConsumer,
		TblLookHandler.ITblLookConsumer
{
	/**
	 * Created in the constructor with tag name tblPrEx and only appended to afterwards. It is the
	 * object delivered in OnTagEnd.
	 */
	private CT_TblPrExBase tblPrEx;
	
	private ITblPrExBaseConsumer parentConsumer;

	public TblPrExBaseHandler(ITblPrExBaseConsumer parentConsumer) {
		super("tblPrEx");
		
		this.parentConsumer = parentConsumer;
		tblPrEx = new CT_TblPrExBase();
		tblPrEx.setTagName("tblPrEx");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		// Runs after every nested child has reported, since children close before their parent, so
		// the parent receives a complete model.
		parentConsumer.addTblPrExBase(tblPrEx);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAttributes, OOXMLParser parser)
			throws OOXMLException {
		// Only delegates, so tblPrEx attributes are not read.
		super.StartParsingTag(pchName, pAttributes, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name, parser);
		// tblW, tblCellSpacing and tblInd share TblWidthHandler and all arrive via addTblWidth,
		// distinguished only by the tag name passed in.
		if ("tblW".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this, "tblW"), parser, name, attributes);
		} else if ("jc".equals(tagName)) {
			StartAndPushHandler(new JcTableHandler(this), parser, tagName, attributes);
		} else if ("tblCellSpacing".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this, "tblCellSpacing"), parser, name, attributes);
		} else if ("tblInd".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this, "tblInd"), parser, name, attributes);
		} else if ("tblBorders".equals(tagName)) {
			StartAndPushHandler(new TblBordersHandler(this), parser, name, attributes);
		} else if ("shd".equals(tagName)) {
			StartAndPushHandler(new ShdHandler(this), parser, name, attributes);
		} else if ("tblLayout".equals(tagName)) {
			StartAndPushHandler(new TblLayoutTypeHandler(this), parser, name, attributes);
		} else if ("tblCellMar".equals(tagName)) {
			StartAndPushHandler(new TblCellMarHandler(this), parser, name, attributes);
		} else if ("tblLook".equals(tagName)) {
			StartAndPushHandler(new TblLookHandler(this), parser, name, attributes);
		} else {
			// Unrecognised children, tblPrExChange included, are not modelled.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addTblWidth(CT_TblWidth tblW) {
		// Appends without checking for an earlier value, so repeated children are all kept in
		// arrival order.
		tblPrEx.appendMember(tblW);
	}

	@Override
	public void addJc(CT_JcTable jc) {
		tblPrEx.appendMember(jc);
	}

	@Override
	public void addTblBorders(CT_TblBorders borders) {
		tblPrEx.appendMember(borders);
	}

	@Override
	public void addShd(CT_Shd shd) {
		tblPrEx.appendMember(shd);
	}

	@Override
	public void addTblLayout(CT_TblLayoutType tblLayout) {
		tblPrEx.appendMember(tblLayout);
	}

	@Override
	public void addTblCellMar(CT_TblCellMar tblCellMar) {
		tblPrEx.appendMember(tblCellMar);
	}

	@Override
	public void addTblLook(CT_TblLook tblLook) {
		tblPrEx.appendMember(tblLook);
	}
	
	/**
	 * Implemented by TblPrExChangeHandler to collect the nested tblPrEx.
	 */
	public interface ITblPrExBaseConsumer {
		public void addTblPrExBase(CT_TblPrExBase tblPrEx);
	}
}
