/*
 * Builds an in-memory record of a content-control body that holds run-level markup, one child
 * element at a time. getHandlerWithSetMember is given the local name of each child. It creates a
 * fresh record of the matching type, appends it to the list for that name and returns it so the
 * caller can fill it in, while setAttributes reads nothing. Each public list starts empty and only
 * grows, so a child kind that never appears leaves an empty list rather than null. Any name
 * outside the thirty-two handled ones raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtContentRun extends ElementRecord {

	/**
	 * Has no body, so no attribute of the element is kept; this record's content comes only from
	 * the children passed to getHandlerWithSetMember.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Walks a chain of exact, case-sensitive comparisons against the child's local name only, so
	 * the namespace prefix plays no part and the first match wins. Each call creates a new object,
	 * so calling it twice with "r" adds two separate CT_R entries to run.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// The literal is on the left of equals, so a null localName matches no branch and reaches
		// the final else, giving a message that ends in child element 'null'!.
		if ("customXml".equals(localName)) {
			CT_CustomXmlRun tmp = new CT_CustomXmlRun();
			customXml.add(tmp);
			return tmp;
		} else if ("smartTag".equals(localName)) {
			CT_SmartTagRun tmp = new CT_SmartTagRun();
			smartTag.add(tmp);
			return tmp;
		} else if ("sdt".equals(localName)) {
			CT_SdtRun tmp = new CT_SdtRun();
			sdt.add(tmp);
			return tmp;
		} else if ("r".equals(localName)) {
			CT_R tmp = new CT_R();
			run.add(tmp);
			return tmp;
		} else if ("proofErr".equals(localName)) {
			CT_ProofErr tmp = new CT_ProofErr();
			proofErr.add(tmp);
			return tmp;
		} else if ("permStart".equals(localName)) {
			CT_PermStart tmp = new CT_PermStart();
			permStart.add(tmp);
			return tmp;
		} else if ("permEnd".equals(localName)) {
			// Unlike permStart, a permEnd child gets the plainer CT_Perm type.
			CT_Perm tmp = new CT_Perm();
			permEnd.add(tmp);
			return tmp;
		} else if ("bookmarkStart".equals(localName)) {
			CT_Bookmark tmp = new CT_Bookmark();
			bookmarkStart.add(tmp);
			return tmp;
		} else if ("bookmarkEnd".equals(localName)) {
			// The same CT_MarkupRange type also serves moveFromRangeEnd, moveToRangeEnd and both
			// comment range markers, so only the list an entry sits in records which tag produced
			// it.
			CT_MarkupRange tmp = new CT_MarkupRange();
			bookmarkEnd.add(tmp);
			return tmp;
		} else if ("moveFromRangeStart".equals(localName)) {
			CT_MoveBookmark tmp = new CT_MoveBookmark();
			moveFromRangeStart.add(tmp);
			return tmp;
		} else if ("moveFromRangeEnd".equals(localName)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			moveFromRangeEnd.add(tmp);
			return tmp;
		} else if ("moveToRangeStart".equals(localName)) {
			CT_MoveBookmark tmp = new CT_MoveBookmark();
			moveToRangeStart.add(tmp);
			return tmp;
		} else if ("moveToRangeEnd".equals(localName)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			moveToRangeEnd.add(tmp);
			return tmp;
		} else if ("commentRangeStart".equals(localName)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			commentRangeStart.add(tmp);
			return tmp;
		} else if ("commentRangeEnd".equals(localName)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			commentRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlInsRangeStart".equals(localName)) {
			// The four custom XML range pairs follow one pattern: each Start tag gets a
			// CT_TrackChange and each End tag gets a CT_Markup.
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlInsRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlInsRangeEnd".equals(localName)) {
			CT_Markup tmp = new CT_Markup();
			customXmlInsRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlDelRangeStart".equals(localName)) {
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlDelRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlDelRangeEnd".equals(localName)) {
			CT_Markup tmp = new CT_Markup();
			customXmlDelRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlMoveFromRangeStart".equals(localName)) {
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlMoveFromRangeEnd".equals(localName)) {
			CT_Markup tmp = new CT_Markup();
			customXmlMoveFromRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlMoveToRangeStart".equals(localName)) {
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlMoveToRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlMoveToRangeEnd".equals(localName)) {
			CT_Markup tmp = new CT_Markup();
			customXmlMoveToRangeEnd.add(tmp);
			return tmp;
		} else if ("ins".equals(localName)) {
			// ins, del, moveFrom and moveTo all share CT_RunTrackChange and differ only in the
			// list they are added to.
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			ins.add(tmp);
			return tmp;
		} else if ("del".equals(localName)) {
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			del.add(tmp);
			return tmp;
		} else if ("moveFrom".equals(localName)) {
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			moveFrom.add(tmp);
			return tmp;
		} else if ("moveTo".equals(localName)) {
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			moveTo.add(tmp);
			return tmp;
		} else if ("oMathPara".equals(localName)) {
			CT_OMathPara tmp = new CT_OMathPara();
			oMathPara.add(tmp);
			return tmp;
		} else if ("oMath".equals(localName)) {
			CT_OMath tmp = new CT_OMath();
			oMath.add(tmp);
			return tmp;
		} else if ("fldSimple".equals(localName)) {
			CT_SimpleField tmp = new CT_SimpleField();
			fldSimple.add(tmp);
			return tmp;
		} else if ("hyperlink".equals(localName)) {
			CT_Hyperlink tmp = new CT_Hyperlink();
			hyperlink.add(tmp);
			return tmp;
		} else if ("subDoc".equals(localName)) {
			// subDoc is kept as a CT_Rel, so only what that record captures from the element is
			// available.
			CT_Rel tmp = new CT_Rel();
			subDoc.add(tmp);
			return tmp;
		} else {
			// Any unexpected child stops the walk with an unchecked exception rather than being
			// skipped. Supporting a new element therefore needs both a branch here and a list
			// below.
			throw new RuntimeException(
					"Element 'CT_SdtContentRun' sholdn't have child element '"
							+ localName + "'!");
		}
	}

	/**
	 * Each list keeps document order within its own kind only; the order across kinds is lost. For
	 * example, the children r, bookmarkStart, r give run two entries and bookmarkStart one, with
	 * nothing recording that the bookmark lay between the runs.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	public List<CT_R> run = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();

}
