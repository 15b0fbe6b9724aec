/*
 * Builds a CT_TblPrEx from a tblPrEx element that is not inside a change record.
 * handleStartElement pushes a child handler for each recognised element, and each child reports
 * its finished object through the matching consumer callback, which appends it to the model. The
 * model goes to the parent consumer when the element ends. Unlike TblPrExBaseHandler, which
 * handles a tag of the same name, it also accepts tblPrExChange. That handler in turn parses a
 * nested tblPrEx with the base handler, giving exactly one level of change nesting.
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
import com.lanrobex.office.opc.wml.CT_TblPrEx;
import com.lanrobex.office.opc.wml.CT_TblPrExChange;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrExHandler extends OOXMLFixedTagWithChildrenHandler implements
		TblWidthHandler.ITblWidthConsumer,
		JcTableHandler.IJcTableConsumer,
		TblBordersHandler.ITblBordersConsumer,
		ShdHandler.IShdConsumer,
		TblLayoutTypeHandler.ITblLayoutTypeConsumer,
		TblCellMarHandler.ITblCellMarConsumer,
		TblLookHandler.ITblLookConsumer,
		TblPrExChangeHandler.ITblPrExChangeConsumer
{
	/**
	 * Filled only by the add callbacks, in the order children finish, and delivered unchanged by
	 * OnTagEnd.
	 */
	private CT_TblPrEx tblPrEx;
	
	private ITblPrExConsumer parentConsumer;

	public TblPrExHandler(ITblPrExConsumer parentConsumer) {
		super("tblPrEx");
		
		this.parentConsumer = parentConsumer;
		tblPrEx = new CT_TblPrEx();
		tblPrEx.setTagName("tblPrEx");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		// Called after all children have closed, so any tblPrExChange child has already been
		// appended by this point.
		parentConsumer.addTblPrEx(tblPrEx);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAttributes, OOXMLParser parser)
			throws OOXMLException {
		// Only delegates, so no attributes of this element are read.
		super.StartParsingTag(pchName, pAttributes, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name, parser);
		// tblW, tblCellSpacing and tblInd are all parsed by TblWidthHandler and arrive through
		// addTblWidth, kept apart only by the tag name passed here.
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
		} else if ("tblPrExChange".equals(tagName)) {
			// The change record is parsed by TblPrExChangeHandler, which calls addTblPrExChange on
			// this handler when it ends.
			StartAndPushHandler(new TblPrExChangeHandler(this), parser, name, attributes);
		} else {
			// Other children take the parser's unknown-tag path and leave tblPrEx unchanged.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addTblWidth(CT_TblWidth tblW) {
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

	@Override
	public void addTblPrExChange(CT_TblPrExChange tblPrExChange) {
		// Stored as one more member alongside the direct properties rather than in a separate
		// field, so consumers find it among the members in arrival order.
		tblPrEx.appendMember(tblPrExChange);
	}
	
	public interface ITblPrExConsumer {
		public void addTblPrEx(CT_TblPrEx tblPrEx);
	}
}
