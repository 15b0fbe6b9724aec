/*
 * Builds an in-memory record of a table cell from element events. setAttributes ignores every
 * attribute. getHandlerWithSetMember maps each known child local name to a new record, stores it
 * in the matching field and returns it so the caller can fill it in. The one properties child is
 * kept in tcPr, and every other known kind is appended to its own list, so order is kept within a
 * kind but not across kinds. Any other local name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Tc extends ElementRecord {

	/**
	 * Single slot: if tcPr appears twice the second record replaces the first, and it stays null
	 * when absent.
	 */
	public CT_TcPr tcPr;

	/**
	 * Each list starts empty and only grows; nothing here removes entries, so a cell with no such
	 * children leaves an empty list rather than null.
	 */
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();

	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();

	/**
	 * Paragraphs and nested tables go to separate lists, so a cell holding p, tbl, p yields p of
	 * size 2 and tbl of size 1, with no record that the table sat between them.
	 */
	public List<CT_P> p = new ArrayList<CT_P>();

	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();

	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();

	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();

	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();

	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();

	/**
	 * Bookmark, move and comment range ends all use CT_MarkupRange, so what kind an end record is
	 * depends only on which list holds it.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();

	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();

	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();

	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();

	/**
	 * Custom XML range ends likewise all use CT_Markup, and their starts all use CT_TrackChange.
	 */
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();

	/**
	 * ins, del, moveFrom and moveTo all hold CT_RunTrackChange and are told apart only by their
	 * list.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();

	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();

	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	public List<CT_AltChunk> altChunk = new ArrayList<CT_AltChunk>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		// tcPr is assigned, not appended, so any earlier properties record is dropped.
		if ("tcPr".equals(localname)) {
			tcPr = new CT_TcPr();
			ret = tcPr;
		} else if ("customXml".equals(localname)) {
			ret = new CT_CustomXmlBlock();
			// The cast always succeeds because ret was just assigned this type; it only narrows
			// the type for List.add.
			customXml.add((CT_CustomXmlBlock) ret);
		} else if ("sdt".equals(localname)) {
			ret = new CT_SdtBlock();
			sdt.add((CT_SdtBlock) ret);
		} else if ("p".equals(localname)) {
			ret = new CT_P();
			p.add((CT_P) ret);
		} else if ("tbl".equals(localname)) {
			ret = new CT_Tbl();
			tbl.add((CT_Tbl) ret);
		} else if ("proofErr".equals(localname)) {
			ret = new CT_ProofErr();
			proofErr.add((CT_ProofErr) ret);
		} else if ("permStart".equals(localname)) {
			ret = new CT_PermStart();
			permStart.add((CT_PermStart) ret);
		} else if ("permEnd".equals(localname)) {
			ret = new CT_Perm();
			permEnd.add((CT_Perm) ret);
		} else if ("bookmarkStart".equals(localname)) {
			ret = new CT_Bookmark();
			bookmarkStart.add((CT_Bookmark) ret);
		} else if ("bookmarkEnd".equals(localname)) {
			ret = new CT_MarkupRange();
			bookmarkEnd.add((CT_MarkupRange) ret);
		} else if ("moveFromRangeStart".equals(localname)) {
			ret = new CT_MoveBookmark();
			moveFromRangeStart.add((CT_MoveBookmark) ret);
		} else if ("moveFromRangeEnd".equals(localname)) {
			ret = new CT_MarkupRange();
			moveFromRangeEnd.add((CT_MarkupRange) ret);
		} else if ("moveToRangeStart".equals(localname)) {
			ret = new CT_MoveBookmark();
			moveToRangeStart.add((CT_MoveBookmark) ret);
		} else if ("moveToRangeEnd".equals(localname)) {
			ret = new CT_MarkupRange();
			moveToRangeEnd.add((CT_MarkupRange) ret);
		} else if ("commentRangeStart".equals(localname)) {
			ret = new CT_MarkupRange();
			commentRangeStart.add((CT_MarkupRange) ret);
		} else if ("commentRangeEnd".equals(localname)) {
			ret = new CT_MarkupRange();
			commentRangeEnd.add((CT_MarkupRange) ret);
		} else if ("customXmlInsRangeStart".equals(localname)) {
			ret = new CT_TrackChange();
			customXmlInsRangeStart.add((CT_TrackChange) ret);
		} else if ("customXmlInsRangeEnd".equals(localname)) {
			ret = new CT_Markup();
			customXmlInsRangeEnd.add((CT_Markup) ret);
		} else if ("customXmlDelRangeStart".equals(localname)) {
			ret = new CT_TrackChange();
			customXmlDelRangeStart.add((CT_TrackChange) ret);
		} else if ("customXmlDelRangeEnd".equals(localname)) {
			ret = new CT_Markup();
			customXmlDelRangeEnd.add((CT_Markup) ret);
		} else if ("customXmlMoveFromRangeStart".equals(localname)) {
			ret = new CT_TrackChange();
			customXmlMoveFromRangeStart.add((CT_TrackChange) ret);
		} else if ("customXmlMoveFromRangeEnd".equals(localname)) {
			ret = new CT_Markup();
			customXmlMoveFromRangeEnd.add((CT_Markup) ret);
		} else if ("customXmlMoveToRangeStart".equals(localname)) {
			ret = new CT_TrackChange();
			customXmlMoveToRangeStart.add((CT_TrackChange) ret);
		} else if ("customXmlMoveToRangeEnd".equals(localname)) {
			ret = new CT_Markup();
			customXmlMoveToRangeEnd.add((CT_Markup) ret);
		} else if ("ins".equals(localname)) {
			ret = new CT_RunTrackChange();
			ins.add((CT_RunTrackChange) ret);
		} else if ("del".equals(localname)) {
			ret = new CT_RunTrackChange();
			del.add((CT_RunTrackChange) ret);
		} else if ("moveFrom".equals(localname)) {
			ret = new CT_RunTrackChange();
			moveFrom.add((CT_RunTrackChange) ret);
		} else if ("moveTo".equals(localname)) {
			ret = new CT_RunTrackChange();
			moveTo.add((CT_RunTrackChange) ret);
		} else if ("oMathPara".equals(localname)) {
			ret = new CT_OMathPara();
			oMathPara.add((CT_OMathPara) ret);
		} else if ("oMath".equals(localname)) {
			ret = new CT_OMath();
			oMath.add((CT_OMath) ret);
		} else if ("altChunk".equals(localname)) {
			ret = new CT_AltChunk();
			altChunk.add((CT_AltChunk) ret);
		} else {
			throw new RuntimeException("Element 'CT_Tc' sholdn't have child element '" + localname + "'!");
		}
		return ret;
	}

}
