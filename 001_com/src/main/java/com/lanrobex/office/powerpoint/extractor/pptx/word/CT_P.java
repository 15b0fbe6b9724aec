/*
 * Builds a paragraph record during parsing. Five revision-id attributes are stored as byte arrays,
 * and the pPr child becomes a single properties record. Every other recognized child name,
 * including runs, tracked changes, range markers, math and fields, gets a new record appended to
 * its own list. Each call to getHandlerWithSetMember returns the record it just created, for the
 * caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_P extends ElementRecord {
	/**
	 * This holds a single paragraph-properties record; a second pPr child replaces the first.
	 */
	public CT_PPr pPr;
	/**
	 * These revision ids are kept as the bytes of the attribute text, not parsed as numbers, and
	 * each stays null when its attribute is absent.
	 */
	public byte[] rsidRPr;
	public byte[] rsidR;
	public byte[] rsidDel;
	public byte[] rsidP;
	public byte[] rsidRDefault;
	/**
	 * Each list starts empty and grows by one entry per matching child, in the order those
	 * children arrive. Order between different lists is not recorded, so these fields alone cannot
	 * place a run relative to a bookmark.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	/**
	 * This list is filled from children named r, not runs.
	 */
	public List<CT_R> runs = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	/**
	 * permEnd entries are CT_Perm, a different type from the CT_PermStart entries in permStart.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * The bookmark, move and comment range ends all use CT_MarkupRange, but each kind of end has
	 * its own list, so the list alone tells which element name produced an entry.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	/**
	 * Custom XML range starts hold CT_TrackChange records, and their ends hold the plainer
	 * CT_Markup.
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
	 * Inserted, deleted and moved content each keep a separate list of CT_RunTrackChange records.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	/**
	 * Math content comes from the math package, and oMathPara and oMath entries are kept apart.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Each attribute is read by namespace and local name. getBytes encodes the text in the
		// platform default charset, so eight ASCII characters give an eight-byte array.
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if(val != null) {
			rsidRPr = new String(val).getBytes();
		}
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
		if(val != null) {
			rsidR = new String(val).getBytes();
		}
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
		if(val != null) {
			rsidDel = new String(val).getBytes();
		}
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidP");
		if(val != null) {
			rsidP = new String(val).getBytes();
		}
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRDefault");
		if(val != null) {
			rsidRDefault = new String(val).getBytes();
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// This is null only before a branch runs: pPr returns early, every list branch assigns it,
		// and an unknown name throws, so the final return never gives null.
		ElementRecord object = null;
		// The parameter is compared with plain element names such as "r", matching exactly and
		// case-sensitively. Any other name, null included, throws a RuntimeException quoting it,
		// and nothing is added to any list.
		if ("pPr".equals(uri)) {
			pPr = new CT_PPr();
			return pPr;
		} else if ("customXml".equals(uri)) {
			object = new CT_CustomXmlRun();
			this.customXml.add((CT_CustomXmlRun)object);
		} else if ("smartTag".equals(uri)) {
			object = new CT_SmartTagRun();
			this.smartTag.add((CT_SmartTagRun)object);
		} else if ("sdt".equals(uri)) {
			object = new CT_SdtRun();
			this.sdt.add((CT_SdtRun)object);
		} else if ("r".equals(uri)) {
			object = new CT_R();
			this.runs.add((CT_R)object);
		} else if ("proofErr".equals(uri)) {
			object = new CT_ProofErr();
			this.proofErr.add((CT_ProofErr)object);
		} else if ("permStart".equals(uri)) {
			object = new CT_PermStart();
			this.permStart.add((CT_PermStart)object);
		} else if ("permEnd".equals(uri)) {
			object = new CT_Perm();
			this.permEnd.add((CT_Perm)object);
		} else if ("bookmarkStart".equals(uri)) {
			object = new CT_Bookmark();
			this.bookmarkStart.add((CT_Bookmark)object);
		} else if ("bookmarkEnd".equals(uri)) {
			object = new CT_MarkupRange();
			this.bookmarkEnd.add((CT_MarkupRange)object);
		} else if ("moveFromRangeStart".equals(uri)) {
			object = new CT_MoveBookmark();
			this.moveFromRangeStart.add((CT_MoveBookmark)object);
		} else if ("moveFromRangeEnd".equals(uri)) {
			object = new CT_MarkupRange();
			this.moveFromRangeEnd.add((CT_MarkupRange)object);
		} else if ("moveToRangeStart".equals(uri)) {
			object = new CT_MoveBookmark();
			this.moveToRangeStart.add((CT_MoveBookmark)object);
		} else if ("moveToRangeEnd".equals(uri)) {
			object = new CT_MarkupRange();
			this.moveToRangeEnd.add((CT_MarkupRange)object);
		} else if ("commentRangeStart".equals(uri)) {
			object = new CT_MarkupRange();
			this.commentRangeStart.add((CT_MarkupRange)object);
		} else if ("commentRangeEnd".equals(uri)) {
			object = new CT_MarkupRange();
			this.commentRangeEnd.add((CT_MarkupRange)object);
		} else if ("customXmlInsRangeStart".equals(uri)) {
			object = new CT_TrackChange();
			this.customXmlInsRangeStart.add((CT_TrackChange)object);
		} else if ("customXmlInsRangeEnd".equals(uri)) {
			object = new CT_Markup();
			this.customXmlInsRangeEnd.add((CT_Markup)object);
		} else if ("customXmlDelRangeStart".equals(uri)) {
			object = new CT_TrackChange();
			this.customXmlDelRangeStart.add((CT_TrackChange)object);
		} else if ("customXmlDelRangeEnd".equals(uri)) {
			object = new CT_Markup();
			this.customXmlDelRangeEnd.add((CT_Markup)object);
		} else if ("customXmlMoveFromRangeStart".equals(uri)) {
			object = new CT_TrackChange();
			this.customXmlMoveFromRangeStart.add((CT_TrackChange)object);
		} else if ("customXmlMoveFromRangeEnd".equals(uri)) {
			object = new CT_Markup();
			this.customXmlMoveFromRangeEnd.add((CT_Markup)object);
		} else if ("customXmlMoveToRangeStart".equals(uri)) {
			object = new CT_TrackChange();
			this.customXmlMoveToRangeStart.add((CT_TrackChange)object);
		} else if ("customXmlMoveToRangeEnd".equals(uri)) {
			object = new CT_Markup();
			this.customXmlMoveToRangeEnd.add((CT_Markup)object);
		} else if ("ins".equals(uri)) {
			object = new CT_RunTrackChange();
			this.ins.add((CT_RunTrackChange)object);
		} else if ("del".equals(uri)) {
			object = new CT_RunTrackChange();
			this.del.add((CT_RunTrackChange)object);
		} else if ("moveFrom".equals(uri)) {
			object = new CT_RunTrackChange();
			this.moveFrom.add((CT_RunTrackChange)object);
		} else if ("moveTo".equals(uri)) {
			object = new CT_RunTrackChange();
			this.moveTo.add((CT_RunTrackChange)object);
		} else if ("oMathPara".equals(uri)) {
			object = new CT_OMathPara();
			this.oMathPara.add((CT_OMathPara)object);
		} else if ("oMath".equals(uri)) {
			object = new CT_OMath();
			this.oMath.add((CT_OMath)object);
		} else if ("fldSimple".equals(uri)) {
			object = new CT_SimpleField();
			this.fldSimple.add((CT_SimpleField)object);
		} else if ("hyperlink".equals(uri)) {
			object = new CT_Hyperlink();
			this.hyperlink.add((CT_Hyperlink)object);
		} else if ("subDoc".equals(uri)) {
			object = new CT_Rel();
			this.subDoc.add((CT_Rel)object);
		}else
			throw new RuntimeException("Element 'CT_P' sholdn't have child element '"+uri+"'!");
		return object;
	}
}
