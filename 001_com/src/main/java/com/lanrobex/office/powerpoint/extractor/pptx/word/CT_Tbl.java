/*
 * Holds a parsed table element. setAttributes reads nothing. getHandlerWithSetMember maps each
 * child element name to a new record, stores it either in one of the two single fields, tblPr and
 * tblGrid, or in the list of the same name, and returns it to be filled. Each list keeps arrival
 * order only among children of its own name, so the order across names is lost: the sequence tr,
 * bookmarkStart, tr gives tr two entries and bookmarkStart one.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Tbl extends ElementRecord {
	/**
	 * Single-valued: if a tblPr or tblGrid element repeats, the later record replaces the earlier
	 * one.
	 */
	public CT_TblPr tblPr;
	public CT_TblGrid tblGrid;
	/**
	 * Start and end markers of each kind are kept in separate lists, and this class does not pair
	 * them; matching a start with its end is left to the code that reads these lists.
	 */
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	/**
	 * In the customXml range lists, starts are CT_TrackChange records and ends are plain CT_Markup
	 * records.
	 */
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	/**
	 * The rows in document order. Rows wrapped in customXml or sdt elements go to their own lists
	 * below, not into tr.
	 */
	public List<CT_Row> tr = new ArrayList<CT_Row>();
	public List<CT_CustomXmlRow> customXml = new ArrayList<CT_CustomXmlRow>();
	public List<CT_SdtRow> sdt = new ArrayList<CT_SdtRow>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	/**
	 * ins, del, moveFrom and moveTo all use CT_RunTrackChange, but each name fills its own list.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	/**
	 * The math records come from the separate math package and are stored unchanged.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord tmp;
		
		// The literal comes first in each comparison, so a null name matches nothing and reaches
		// the final throw, whose message then shows 'null'.
		if("bookmarkStart".equals(name)) {
			CT_Bookmark tmpObj;
			tmpObj = new CT_Bookmark();
			tmp = tmpObj;
			bookmarkStart.add(tmpObj);
		} else if("bookmarkEnd".equals(name)) {
			CT_MarkupRange tmpObj;
			tmpObj = new CT_MarkupRange();
			tmp = tmpObj;
			bookmarkEnd.add(tmpObj);
		} else if("moveFromRangeStart".equals(name)) {
			CT_MoveBookmark tmpObj;
			tmpObj = new CT_MoveBookmark();
			tmp = tmpObj;
			moveFromRangeStart.add(tmpObj);
		} else if("moveFromRangeEnd".equals(name)) {
			CT_MarkupRange tmpObj;
			tmpObj = new CT_MarkupRange();
			tmp = tmpObj;
			moveFromRangeEnd.add(tmpObj);
		} else if("moveToRangeStart".equals(name)) {
			CT_MoveBookmark tmpObj;
			tmpObj = new CT_MoveBookmark();
			tmp = tmpObj;
			moveToRangeStart.add(tmpObj);
		} else if("moveToRangeEnd".equals(name)) {
			CT_MarkupRange tmpObj;
			tmpObj = new CT_MarkupRange();
			tmp = tmpObj;
			moveToRangeEnd.add(tmpObj);
		} else if("commentRangeStart".equals(name)) {
			CT_MarkupRange tmpObj;
			tmpObj = new CT_MarkupRange();
			tmp = tmpObj;
			commentRangeStart.add(tmpObj);
		} else if("commentRangeEnd".equals(name)) {
			CT_MarkupRange tmpObj;
			tmpObj = new CT_MarkupRange();
			tmp = tmpObj;
			commentRangeEnd.add(tmpObj);
		} else if("customXmlInsRangeStart".equals(name)) {
			CT_TrackChange tmpObj;
			tmpObj = new CT_TrackChange();
			tmp = tmpObj;
			customXmlInsRangeStart.add(tmpObj);
		} else if("customXmlInsRangeEnd".equals(name)) {
			CT_Markup tmpObj;
			tmpObj = new CT_Markup();
			tmp = tmpObj;
			customXmlInsRangeEnd.add(tmpObj);
		} else if("customXmlDelRangeStart".equals(name)) {
			CT_TrackChange tmpObj;
			tmpObj = new CT_TrackChange();
			tmp = tmpObj;
			customXmlDelRangeStart.add(tmpObj);
		} else if("customXmlDelRangeEnd".equals(name)) {
			CT_Markup tmpObj;
			tmpObj = new CT_Markup();
			tmp = tmpObj;
			customXmlDelRangeEnd.add(tmpObj);
		} else if("customXmlMoveFromRangeStart".equals(name)) {
			CT_TrackChange tmpObj;
			tmpObj = new CT_TrackChange();
			tmp = tmpObj;
			customXmlMoveFromRangeStart.add(tmpObj);
		} else if("customXmlMoveFromRangeEnd".equals(name)) {
			CT_Markup tmpObj;
			tmpObj = new CT_Markup();
			tmp = tmpObj;
			customXmlMoveFromRangeEnd.add(tmpObj);
		} else if("customXmlMoveToRangeStart".equals(name)) {
			CT_TrackChange tmpObj;
			tmpObj = new CT_TrackChange();
			tmp = tmpObj;
			customXmlMoveToRangeStart.add(tmpObj);
		} else if("customXmlMoveToRangeEnd".equals(name)) {
			CT_Markup tmpObj;
			tmpObj = new CT_Markup();
			tmp = tmpObj;
			customXmlMoveToRangeEnd.add(tmpObj);
		} else if("tblPr".equals(name)) {
			tblPr = new CT_TblPr();
			tmp = tblPr;
		} else if("tblGrid".equals(name)) {
			tblGrid = new CT_TblGrid();
			tmp = tblGrid;
		} else if("tr".equals(name)) {
			CT_Row tmpObj;
			tmpObj = new CT_Row();
			tmp = tmpObj;
			tr.add(tmpObj);
		} else if("customXml".equals(name)) {
			CT_CustomXmlRow tmpObj;
			tmpObj = new CT_CustomXmlRow();
			tmp = tmpObj;
			customXml.add(tmpObj);
		} else if("sdt".equals(name)) {
			CT_SdtRow tmpObj;
			tmpObj = new CT_SdtRow();
			tmp = tmpObj;
			sdt.add(tmpObj);
		} else if("proofErr".equals(name)) {
			CT_ProofErr tmpObj;
			tmpObj = new CT_ProofErr();
			tmp = tmpObj;
			proofErr.add(tmpObj);
		} else if("permStart".equals(name)) {
			CT_PermStart tmpObj;
			tmpObj = new CT_PermStart();
			tmp = tmpObj;
			permStart.add(tmpObj);
		} else if("permEnd".equals(name)) {
			CT_Perm tmpObj;
			tmpObj = new CT_Perm();
			tmp = tmpObj;
			permEnd.add(tmpObj);
		} else if("ins".equals(name)) {
			CT_RunTrackChange tmpObj;
			tmpObj = new CT_RunTrackChange();
			tmp = tmpObj;
			ins.add(tmpObj);
		} else if("del".equals(name)) {
			CT_RunTrackChange tmpObj;
			tmpObj = new CT_RunTrackChange();
			tmp = tmpObj;
			del.add(tmpObj);
		} else if("moveFrom".equals(name)) {
			CT_RunTrackChange tmpObj;
			tmpObj = new CT_RunTrackChange();
			tmp = tmpObj;
			moveFrom.add(tmpObj);
		} else if("moveTo".equals(name)) {
			CT_RunTrackChange tmpObj;
			tmpObj = new CT_RunTrackChange();
			tmp = tmpObj;
			moveTo.add(tmpObj);
		} else if("oMathPara".equals(name)) {
			CT_OMathPara tmpObj;
			tmpObj = new CT_OMathPara();
			tmp = tmpObj;
			oMathPara.add(tmpObj);
		} else if("oMath".equals(name)) {
			CT_OMath tmpObj;
			tmpObj = new CT_OMath();
			tmp = tmpObj;
			oMath.add(tmpObj);
		} else {
			throw new RuntimeException("Element 'CT_Tbl' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
