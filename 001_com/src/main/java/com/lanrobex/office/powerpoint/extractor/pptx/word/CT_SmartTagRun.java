/*
 * Records one smart tag element. setAttributes keeps its optional uri and required element name,
 * and getHandlerWithSetMember creates, stores and returns a record for each child. It accepts the
 * same child names as CT_SimpleField plus a single smartTagPr. smartTag children are again
 * CT_SmartTagRun, so tags nest to any depth. Children are grouped in one list per element name,
 * which keeps order within a name only. An unlisted child name or a missing element attribute
 * stops parsing with an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SmartTagRun extends ElementRecord {

	/**
	 * Every list starts empty and only getHandlerWithSetMember adds to it, so code reading a
	 * parsed tag can iterate without null checks.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	/**
	 * Collects children named r.
	 */
	public List<CT_R> runs = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	/**
	 * Built as CT_Perm, a different type from the CT_PermStart used for permStart.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	/**
	 * commentRangeStart and commentRangeEnd both hold CT_MarkupRange, as do bookmarkEnd and the
	 * move range ends. The list, not the type, records the element name.
	 */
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
	/**
	 * Single optional properties child. It is null until a smartTagPr element is seen, and a later
	 * one overwrites it.
	 */
	public CT_SmartTagPr smartTagPr;
	/**
	 * Taken from the element attribute, which this class requires. uri below is optional and stays
	 * null when absent.
	 */
	public String element;
	public String uri;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		// uri is read first, so when element is missing, uri may already be set before the
		// exception leaves this record half filled.
		String uri$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");

		if (uri$ != null) {

			uri = new String(uri$);

		}

		String element$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"element");

		// There is no null check here. An absent element attribute makes new String(null) throw
		// NullPointerException.
		element = new String(element$);

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		// The record returned is the same instance just stored in a field or list, so attributes
		// and children later set on it appear in this tree.
		ElementRecord tmp = null;

		// smartTagPr is checked first. Any other name falls through a chain of exact,
		// case-sensitive local-name comparisons with no namespace check.
		if ("smartTagPr".equals(localName)) {

			smartTagPr = new CT_SmartTagPr();

			tmp = smartTagPr;

		} else if ("customXml".equals(localName)) {

			tmp = new CT_CustomXmlRun();

			customXml.add((CT_CustomXmlRun) tmp);

		} else if ("smartTag".equals(localName)) {

			// A nested smart tag gets its own empty lists and a null smartTagPr. Nothing is shared
			// with this parent.
			tmp = new CT_SmartTagRun();

			smartTag.add((CT_SmartTagRun) tmp);

		} else if ("sdt".equals(localName)) {

			tmp = new CT_SdtRun();

			sdt.add((CT_SdtRun) tmp);

		} else if ("r".equals(localName)) {

			// For example, two r children with one proofErr between them give runs of size two and
			// proofErr of size one. Their interleaving is not recorded.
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

			// ins, del, moveFrom and moveTo all create CT_RunTrackChange. Only the target list
			// differs.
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

			tmp = new CT_OMathPara();

			oMathPara.add((CT_OMathPara) tmp);

		} else if ("oMath".equals(localName)) {

			tmp = new CT_OMath();

			oMath.add((CT_OMath) tmp);

		} else if ("fldSimple".equals(localName)) {

			// Simple fields inside a smart tag are parsed by CT_SimpleField, which in turn accepts
			// smartTag children, so the two classes recurse into each other.
			tmp = new CT_SimpleField();

			fldSimple.add((CT_SimpleField) tmp);

		} else if ("hyperlink".equals(localName)) {

			tmp = new CT_Hyperlink();

			hyperlink.add((CT_Hyperlink) tmp);

		} else if ("subDoc".equals(localName)) {

			tmp = new CT_Rel();

			subDoc.add((CT_Rel) tmp);

		} else {

			// Any unmatched name throws an unchecked RuntimeException instead of returning null.
			throw new RuntimeException("Element 'CT_SmartTagRun' sholdn't have child element '" + localName + "'!");

		}

		return tmp;

	}

}
