/*
 * Builds a CT_TblPrBase model from a tblPr element during streaming parsing. The constructor
 * creates an empty model, and handleStartElement starts and pushes a dedicated child handler for
 * each recognised child element. Each child handler reports its finished object back through one
 * of the consumer callbacks this class implements, and that callback appends the object to the
 * model. When the tblPr element ends, the accumulated model is passed to the parent consumer.
 * Children the dispatch does not recognise go to the parser's unknown-tag path and add nothing to
 * the model.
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
import com.lanrobex.office.opc.wml.CT_TblPrBase;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrBaseHandler extends OOXMLFixedTagWithChildrenHandler implements
		StringHandler.IStringConsumer,
		TblPPrHandler.ITblPPrConsumer,
		TblOverlapHandler.ITblOverlapConsumer,
		OnOffHandler.IOnOffConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		TblWidthHandler.ITblWidthConsumer,
		JcTableHandler.IJcTableConsumer,
		TblBordersHandler.ITblBordersConsumer,
		ShdHandler.IShdConsumer,
		TblLayoutTypeHandler.ITblLayoutTypeConsumer,
		TblCellMarHandler.ITblCellMarConsumer,
		TblLookHandler.ITblLookConsumer
{
	/**
	 * Created once in the constructor and only ever appended to by the add callbacks. Nothing
	 * resets it, so reusing a handler instance for a second tblPr would keep appending into the
	 * same object.
	 */
	private CT_TblPrBase tblPr;
	
	/**
	 * Receives the finished model in OnTagEnd, where it is called without a null check, so it must
	 * be non-null.
	 */
	private ITblPrBaseConsumer parentConsumer;

	public TblPrBaseHandler(ITblPrBaseConsumer parentConsumer) {
		super("tblPr");
		
		this.parentConsumer = parentConsumer;
		tblPr = new CT_TblPrBase();
		tblPr.setTagName("tblPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The superclass end processing runs first and the parent is told afterwards. Nested
		// children close before their parent, so every child has already reported through an add
		// callback by this point.
		super.OnTagEnd(parser);
		
		parentConsumer.addTblPrBase(tblPr);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAttributes, OOXMLParser parser)
			throws OOXMLException {
		// Only delegates, so no attributes of tblPr are read and the model carries child content
		// only.
		super.StartParsingTag(pchName, pAttributes, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// Matching uses the result of StripTagName, while the raw qualified name is still what
		// gets passed on to most child handlers.
		String tagName = StripTagName(name, parser);
		if ("tblStyle".equals(tagName)) {
			// tblStyle, tblCaption and tblDescription all use StringHandler and all arrive through
			// addString. The tag name given to each handler here is what separates them.
			StartAndPushHandler(new StringHandler(this, "tblStyle"), parser, name, attributes);
		} else if ("tblpPr".equals(tagName)) {
			StartAndPushHandler(new TblPPrHandler(this), parser, name, attributes);
		} else if ("tblOverlap".equals(tagName)) {
			StartAndPushHandler(new TblOverlapHandler(this), parser, name, attributes);
		} else if ("bidiVisual".equals(tagName)) {
			StartAndPushHandler(new OnOffHandler(this, "bidiVisual"), parser, name, attributes);
		} else if ("tblStyleRowBandSize".equals(tagName)) {
			// Both band-size elements share DecimalNumberHandler and arrive through
			// addDecimalNumber, told apart only by the tag name supplied here.
			StartAndPushHandler(new DecimalNumberHandler(this, "tblStyleRowBandSize"), parser, name, attributes);
		} else if ("tblStyleColBandSize".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "tblStyleColBandSize"), parser, name, attributes);
		} else if ("tblW".equals(tagName)) {
			// tblW, tblCellSpacing and tblInd all parse as CT_TblWidth via TblWidthHandler and
			// reach addTblWidth. The second constructor argument carries which one it is.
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
		} else if ("tblCaption".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this, "tblCaption"), parser, name, attributes);
		} else if ("tblDescription".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this, "tblDescription"), parser, name, attributes);
		} else {
			// Any other child is handed to the parser's unknown-tag handling, and nothing from it
			// is appended to tblPr.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String str) {
		// Every callback below simply appends, so repeated children of the same kind are all kept,
		// in the order they finished parsing. No later value replaces an earlier one.
		tblPr.appendMember(str);
	}

	@Override
	public void addTblPPr(CT_TblPPr pPr) {
		tblPr.appendMember(pPr);
	}

	@Override
	public void addTblOverlap(CT_TblOverlap overlap) {
		tblPr.appendMember(overlap);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		tblPr.appendMember(onOff);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decNum) {
		tblPr.appendMember(decNum);
	}

	@Override
	public void addTblWidth(CT_TblWidth tblW) {
		tblPr.appendMember(tblW);
	}

	@Override
	public void addJc(CT_JcTable jc) {
		tblPr.appendMember(jc);
	}

	@Override
	public void addTblBorders(CT_TblBorders borders) {
		tblPr.appendMember(borders);
	}

	@Override
	public void addShd(CT_Shd shd) {
		tblPr.appendMember(shd);
	}

	@Override
	public void addTblLayout(CT_TblLayoutType tblLayout) {
		tblPr.appendMember(tblLayout);
	}

	@Override
	public void addTblCellMar(CT_TblCellMar tblCellMar) {
		tblPr.appendMember(tblCellMar);
	}

	@Override
	public void addTblLook(CT_TblLook tblLook) {
		tblPr.appendMember(tblLook);
	}
	
	/**
	 * Implemented by whatever encloses tblPr, such as TblPrChangeHandler, to receive the completed
	 * CT_TblPrBase once per element.
	 */
	public interface ITblPrBaseConsumer {
		public void addTblPrBase(CT_TblPrBase tblPrBase);
	}
}
