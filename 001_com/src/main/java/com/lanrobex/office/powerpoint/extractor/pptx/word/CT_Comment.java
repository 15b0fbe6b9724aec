/*
 * Holds one parsed comment element and its content. setAttributes reads id, author, date and
 * initials from attributes in the WordprocessingML main namespace. The parser calls
 * getHandlerWithSetMember once per child element name; it creates an empty record of the matching
 * type, appends it to that name's list and returns it so the caller can fill it. Every list starts
 * empty in the constructor, and a list stays empty when no such child appears. Each child kind has
 * its own list, so document order between kinds, such as a paragraph followed by a table, is not
 * kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Comment extends ElementRecord {
	/**
	 * One list per accepted child element name, each in arrival order; getHandlerWithSetMember
	 * appends to them while the element is being parsed.
	 */
	public List<CT_CustomXmlBlock> customXml;
	public List<CT_SdtBlock> sdt;
	public List<CT_P> p;
	public List<CT_Tbl> tbl;
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;;
	public List<CT_Perm> permEnd;
	public List<CT_Bookmark> bookmarkStart;
	public List<CT_MarkupRange> bookmarkEnd;
	public List<CT_MoveBookmark> moveFromRangeStart;
	public List<CT_MarkupRange> moveFromRangeEnd;
	public List<CT_MoveBookmark> moveToRangeStart;
	public List<CT_MarkupRange> moveToRangeEnd;
	public List<CT_MarkupRange> commentRangeStart;
	public List<CT_MarkupRange> commentRangeEnd;
	public List<CT_TrackChange> customXmlInsRangeStart;
	public List<CT_Markup> customXmlInsRangeEnd;
	public List<CT_TrackChange> customXmlDelRangeStart;
	public List<CT_Markup> customXmlDelRangeEnd;
	public List<CT_TrackChange> customXmlMoveFromRangeStart;
	public List<CT_Markup> customXmlMoveFromRangeEnd;
	public List<CT_TrackChange> customXmlMoveToRangeStart;
	public List<CT_Markup> customXmlMoveToRangeEnd;
	public List<CT_RunTrackChange> ins;;
	public List<CT_RunTrackChange> del;;
	public List<CT_RunTrackChange> moveFrom;;
	public List<CT_RunTrackChange> moveTo;
	/**
	 * Math content comes from the math package, unlike the other child types, which are in this
	 * package.
	 */
	public List<CT_OMathPara> oMathPara; // Type 'CT_OMathPara'
	public List<CT_OMath> oMath;// Type 'CT_OMath'
	public List<CT_AltChunk> altChunk;// Type 'CT_AltChunk'

	/**
	 * Read from w:id through Long.parseLong, so an id outside the long range fails to parse even
	 * though the field is a BigInteger.
	 */
	public BigInteger id; // [Required]

	/**
	 * Set from w:author with no null check; if the attribute is absent, setAttributes throws
	 * instead of leaving this null.
	 */
	public String author;

	/**
	 * Stays null when w:date is absent.
	 */
	public Date date; // optional

	public String initials; // optional

	/**
	 * All lists are created here so consumers and getHandlerWithSetMember can use them without
	 * null checks.
	 */
	public CT_Comment() {
		customXml = new ArrayList<>();;
		sdt = new ArrayList<>();;
		p = new ArrayList<>();;
		tbl = new ArrayList<>();;
		proofErr = new ArrayList<>();;
		permStart = new ArrayList<>();;;
		permEnd = new ArrayList<>();;
		bookmarkStart = new ArrayList<>();;
		bookmarkEnd = new ArrayList<>();;
		moveFromRangeStart = new ArrayList<>();;
		moveFromRangeEnd = new ArrayList<>();;
		moveToRangeStart = new ArrayList<>();;
		moveToRangeEnd = new ArrayList<>();;
		commentRangeStart = new ArrayList<>();;
		commentRangeEnd = new ArrayList<>();;
		customXmlInsRangeStart = new ArrayList<>();;
		customXmlInsRangeEnd = new ArrayList<>();;
		customXmlDelRangeStart = new ArrayList<>();;
		customXmlDelRangeEnd = new ArrayList<>();;
		customXmlMoveFromRangeStart = new ArrayList<>();;
		customXmlMoveFromRangeEnd = new ArrayList<>();;
		customXmlMoveToRangeStart = new ArrayList<>();;
		customXmlMoveToRangeEnd = new ArrayList<>();;
		ins = new ArrayList<>();;;
		del = new ArrayList<>();;;
		moveFrom = new ArrayList<>();;;
		moveTo = new ArrayList<>();;
		oMathPara = new ArrayList<>();; // Type 'CT_OMathPara'
		oMath = new ArrayList<>();;// Type 'CT_OMath'
		altChunk = new ArrayList<>();;// Type 'CT_AltChunk'

	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;

		{// [Required]
			// The lookup is by namespace URI plus local name, so an id attribute with no namespace
			// returns null here.
			value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
			// Long.parseLong throws NumberFormatException for a null or non-numeric value; for
			// example "12" becomes 12.
			id = BigInteger.valueOf(Long.parseLong(value));
		}
		{
			value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
			// new String(value) throws NullPointerException when w:author is missing, so author is
			// effectively required.
			author = new String(value);
		}
		{// optional
			value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
			// The date is only parsed when present, so a missing date leaves the field null
			// without error.
			if (value != null)
				date = DateTimeType.parseDateTime(value);
		}
		{// optional
			value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "initials");
			if (value != null)
				initials = new String(value);
		}
	}

	/**
	 * Creates the record for the named child element and adds it to the
	 * matching list.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// Matching is on the local name only, and an exact, case-sensitive equals is used.
		if ("customXml".equals(ln)) {
			CT_CustomXmlBlock tmp = new CT_CustomXmlBlock();
			// The record is added to the list before it is returned, so the list holds the same
			// instance the caller later fills.
			customXml.add(tmp);
			return tmp;
		} else if ("sdt".equals(ln)) {
			CT_SdtBlock tmp = new CT_SdtBlock();
			sdt.add(tmp);
			return tmp;
		} else if ("p".equals(ln)) {
			CT_P tmp = new CT_P();
			p.add(tmp);
			return tmp;
		} else if ("tbl".equals(ln)) {
			CT_Tbl tmp = new CT_Tbl();
			tbl.add(tmp);
			return tmp;
		} else if ("proofErr".equals(ln)) {
			CT_ProofErr tmp = new CT_ProofErr();
			proofErr.add(tmp);
			return tmp;
		} else if ("permStart".equals(ln)) {
			CT_PermStart tmp = new CT_PermStart();
			permStart.add(tmp);
			return tmp;
		} else if ("permEnd".equals(ln)) {
			// End markers use CT_Perm while start markers use CT_PermStart, so the two lists hold
			// different types.
			CT_Perm tmp = new CT_Perm();
			permEnd.add(tmp);
			return tmp;
		} else if ("bookmarkStart".equals(ln)) {
			CT_Bookmark tmp = new CT_Bookmark();
			bookmarkStart.add(tmp);
			return tmp;
		} else if ("bookmarkEnd".equals(ln)) {
			// Several end markers share CT_MarkupRange, so the list a record lands in is the only
			// way to tell which kind of end it was.
			CT_MarkupRange tmp = new CT_MarkupRange();
			bookmarkEnd.add(tmp);
			return tmp;
		} else if ("moveFromRangeStart".equals(ln)) {
			CT_MoveBookmark tmp = new CT_MoveBookmark();
			moveFromRangeStart.add(tmp);
			return tmp;
		} else if ("moveFromRangeEnd".equals(ln)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			moveFromRangeEnd.add(tmp);
			return tmp;
		} else if ("moveToRangeStart".equals(ln)) {
			CT_MoveBookmark tmp = new CT_MoveBookmark();
			moveToRangeStart.add(tmp);
			return tmp;
		} else if ("moveToRangeEnd".equals(ln)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			moveToRangeEnd.add(tmp);
			return tmp;
		} else if ("commentRangeStart".equals(ln)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			commentRangeStart.add(tmp);
			return tmp;
		} else if ("commentRangeEnd".equals(ln)) {
			CT_MarkupRange tmp = new CT_MarkupRange();
			commentRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlInsRangeStart".equals(ln)) {
			// Custom XML range starts use CT_TrackChange and their ends use CT_Markup.
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlInsRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlInsRangeEnd".equals(ln)) {
			CT_Markup tmp = new CT_Markup();
			customXmlInsRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlDelRangeStart".equals(ln)) {
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlDelRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlDelRangeEnd".equals(ln)) {
			CT_Markup tmp = new CT_Markup();
			customXmlDelRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlMoveFromRangeStart".equals(ln)) {
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlMoveFromRangeEnd".equals(ln)) {
			CT_Markup tmp = new CT_Markup();
			customXmlMoveFromRangeEnd.add(tmp);
			return tmp;
		} else if ("customXmlMoveToRangeStart".equals(ln)) {
			CT_TrackChange tmp = new CT_TrackChange();
			customXmlMoveToRangeStart.add(tmp);
			return tmp;
		} else if ("customXmlMoveToRangeEnd".equals(ln)) {
			CT_Markup tmp = new CT_Markup();
			customXmlMoveToRangeEnd.add(tmp);
			return tmp;
		} else if ("ins".equals(ln)) {
			// ins, del, moveFrom and moveTo all build CT_RunTrackChange; only the target list
			// differs.
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			ins.add(tmp);
			return tmp;
		} else if ("del".equals(ln)) {
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			del.add(tmp);
			return tmp;
		} else if ("moveFrom".equals(ln)) {
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			moveFrom.add(tmp);
			return tmp;
		} else if ("moveTo".equals(ln)) {
			CT_RunTrackChange tmp = new CT_RunTrackChange();
			moveTo.add(tmp);
			return tmp;
		} else if ("oMathPara".equals(ln)) {
			CT_OMathPara tmp = new CT_OMathPara();
			oMathPara.add(tmp);
			return tmp;
		} else if ("oMath".equals(ln)) {
			CT_OMath tmp = new CT_OMath();
			oMath.add(tmp);
			return tmp;
		} else if ("altChunk".equals(ln)) {
			CT_AltChunk tmp = new CT_AltChunk();
			altChunk.add(tmp);
			return tmp;
		} else {
			// Any name not listed above throws an unchecked exception, which stops the parse
			// unless a caller catches it.
			throw new RuntimeException("Element 'CT_Comment' sholdn't have child element '" + ln + "'!");
		}

	}

}
