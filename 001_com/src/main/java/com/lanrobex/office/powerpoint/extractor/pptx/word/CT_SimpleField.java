/*
 * Builds the in-memory record of a simple field element during SAX parsing. setAttributes copies
 * the instr text and the optional fldLock and dirty values. getHandlerWithSetMember turns each
 * child element name into a new record, which it both stores here and returns. Children are kept
 * in one list per element name, so order is preserved within a name but not across names. Field
 * children may themselves be simple fields, giving a recursive tree. Any unlisted child name, or a
 * missing instr attribute, ends parsing with an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SimpleField extends ElementRecord {

	/**
	 * One list per repeatable child element. Each starts empty and grows only through
	 * getHandlerWithSetMember, so a list is never null even when no such child appears.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	/**
	 * Filled from children named r.
	 */
	public List<CT_R> runs = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	/**
	 * permEnd children are built as CT_Perm, not as CT_PermStart like their start markers.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * bookmarkEnd, the move range ends and both comment range lists all hold CT_MarkupRange. Only
	 * the list an object sits in tells which element it came from.
	 */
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
	/**
	 * Holds nested simple fields, built by this same class.
	 */
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();
	/**
	 * Single optional child. A second fldData element replaces the first, and the field stays null
	 * if none appears.
	 */
	public CT_Text fldData;
	public String instr;
	/**
	 * fldLock and dirty keep the raw attribute text and stay null when the attribute is absent.
	 * They are not converted to booleans.
	 */
	public String fldLock;
	public String dirty;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		// Lookups use the WordprocessingML namespace URI. Under SAX rules, an attribute outside
		// that namespace is not found and yields null.
		String instr$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"instr");

		// instr is treated as required. If it is absent, new String(null) throws
		// NullPointerException and the optional attributes below are never read.
		instr = new String(instr$);

		String fldLock$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"fldLock");

		if (fldLock$ != null) {

			fldLock = new String(fldLock$);

		}

		String dirty$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"dirty");

		if (dirty$ != null) {

			dirty = new String(dirty$);

		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		// Each branch creates the child record and links it into this object before returning it.
		// The returned object and the stored one are therefore the same instance.
		ElementRecord tmp = null;

		// Matching uses only the local name and is case-sensitive. The element's namespace is not
		// checked here.
		if ("fldData".equals(localName)) {

			fldData = new CT_Text();

			tmp = fldData;

		} else if ("customXml".equals(localName)) {

			tmp = new CT_CustomXmlRun();

			customXml.add((CT_CustomXmlRun) tmp);

		} else if ("smartTag".equals(localName)) {

			tmp = new CT_SmartTagRun();

			smartTag.add((CT_SmartTagRun) tmp);

		} else if ("sdt".equals(localName)) {

			tmp = new CT_SdtRun();

			sdt.add((CT_SdtRun) tmp);

		} else if ("r".equals(localName)) {

			// An r child is appended to runs, so three r elements yield a runs list of size three
			// in document order.
			tmp = new CT_R();

			runs.add((CT_R) tmp);

		} else if ("proofErr".equals(localName)) {

			tmp = new CT_ProofErr();

			proofErr.add((CT_ProofErr) tmp);

		} else if ("permStart".equals(localName)) {

			tmp = new CT_PermStart();

			permStart.add((CT_PermStart) tmp);

		} else if ("permEnd".equals(localName)) {

			tmp = new CT_Perm();

			permEnd.add((CT_Perm) tmp);

		} else if ("bookmarkStart".equals(localName)) {

			tmp = new CT_Bookmark();

			bookmarkStart.add((CT_Bookmark) tmp);

		} else if ("bookmarkEnd".equals(localName)) {

			tmp = new CT_MarkupRange();

			bookmarkEnd.add((CT_MarkupRange) tmp);

		} else if ("moveFromRangeStart".equals(localName)) {

			tmp = new CT_MoveBookmark();

			moveFromRangeStart.add((CT_MoveBookmark) tmp);

		} else if ("moveFromRangeEnd".equals(localName)) {

			tmp = new CT_MarkupRange();

			moveFromRangeEnd.add((CT_MarkupRange) tmp);

		} else if ("moveToRangeStart".equals(localName)) {

			tmp = new CT_MoveBookmark();

			moveToRangeStart.add((CT_MoveBookmark) tmp);

		} else if ("moveToRangeEnd".equals(localName)) {

			tmp = new CT_MarkupRange();

			moveToRangeEnd.add((CT_MarkupRange) tmp);

		} else if ("commentRangeStart".equals(localName)) {

			tmp = new CT_MarkupRange();

			commentRangeStart.add((CT_MarkupRange) tmp);

		} else if ("commentRangeEnd".equals(localName)) {

			tmp = new CT_MarkupRange();

			commentRangeEnd.add((CT_MarkupRange) tmp);

		} else if ("customXmlInsRangeStart".equals(localName)) {

			tmp = new CT_TrackChange();

			customXmlInsRangeStart.add((CT_TrackChange) tmp);

		} else if ("customXmlInsRangeEnd".equals(localName)) {

			tmp = new CT_Markup();

			customXmlInsRangeEnd.add((CT_Markup) tmp);

		} else if ("customXmlDelRangeStart".equals(localName)) {

			tmp = new CT_TrackChange();

			customXmlDelRangeStart.add((CT_TrackChange) tmp);

		} else if ("customXmlDelRangeEnd".equals(localName)) {

			tmp = new CT_Markup();

			customXmlDelRangeEnd.add((CT_Markup) tmp);

		} else if ("customXmlMoveFromRangeStart".equals(localName)) {

			tmp = new CT_TrackChange();

			customXmlMoveFromRangeStart.add((CT_TrackChange) tmp);

		} else if ("customXmlMoveFromRangeEnd".equals(localName)) {

			tmp = new CT_Markup();

			customXmlMoveFromRangeEnd.add((CT_Markup) tmp);

		} else if ("customXmlMoveToRangeStart".equals(localName)) {

			tmp = new CT_TrackChange();

			customXmlMoveToRangeStart.add((CT_TrackChange) tmp);

		} else if ("customXmlMoveToRangeEnd".equals(localName)) {

			tmp = new CT_Markup();

			customXmlMoveToRangeEnd.add((CT_Markup) tmp);

		} else if ("ins".equals(localName)) {

			// ins, del, moveFrom and moveTo share CT_RunTrackChange and differ only in the list
			// they are added to.
			tmp = new CT_RunTrackChange();

			ins.add((CT_RunTrackChange) tmp);

		} else if ("del".equals(localName)) {

			tmp = new CT_RunTrackChange();

			del.add((CT_RunTrackChange) tmp);

		} else if ("moveFrom".equals(localName)) {

			tmp = new CT_RunTrackChange();

			moveFrom.add((CT_RunTrackChange) tmp);

		} else if ("moveTo".equals(localName)) {

			tmp = new CT_RunTrackChange();

			moveTo.add((CT_RunTrackChange) tmp);

		} else if ("oMathPara".equals(localName)) {

			// oMathPara and oMath use records from the math package, so their own children are
			// resolved by those classes.
			tmp = new CT_OMathPara();

			oMathPara.add((CT_OMathPara) tmp);

		} else if ("oMath".equals(localName)) {

			tmp = new CT_OMath();

			oMath.add((CT_OMath) tmp);

		} else if ("fldSimple".equals(localName)) {

			// A nested fldSimple gets its own fresh lists and fldData. Nothing is shared with this
			// parent.
			tmp = new CT_SimpleField();

			fldSimple.add((CT_SimpleField) tmp);

		} else if ("hyperlink".equals(localName)) {

			tmp = new CT_Hyperlink();

			hyperlink.add((CT_Hyperlink) tmp);

		} else if ("subDoc".equals(localName)) {

			tmp = new CT_Rel();

			subDoc.add((CT_Rel) tmp);

		} else {

			// Any name not matched above throws a RuntimeException rather than the SAXException
			// declared by setAttributes, so it is unchecked.
			throw new RuntimeException("Element 'CT_SimpleField' sholdn't have child element '"
					+ localName + "'!");

		}

		// tmp is never null here, because every non-matching name has already thrown.
		return tmp;

	}

}
