/*
 * Builds an in-memory record of one WordprocessingML custom XML block during SAX parsing.
 * setAttributes copies the uri and element attributes from the wordprocessingml main namespace.
 * getHandlerWithSetMember turns each child element name into a fresh record, attaches it to this
 * object and hands it back so the caller can fill it. Nested custom XML blocks produce further
 * instances of this class, so the result is a tree. Each child kind has its own list, which keeps
 * document order within a kind but not between kinds, so whether a paragraph came before or after
 * a table is not recorded.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomXmlBlock extends ElementRecord{
	
	/**
	 * Stays null when the tag has no namespaced uri attribute.
	 */
	public String uri;

	public String element;

	/**
	 * Single-valued: a second customXmlPr child replaces the earlier one rather than adding to it.
	 */
	public CT_CustomXmlPr customXmlPr;

	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();

	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();

	public List<CT_P> p = new ArrayList<CT_P>();

	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();

	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();

	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();

	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();

	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();

	/**
	 * bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and commentRangeEnd all
	 * hold CT_MarkupRange records, so the list an item sits in is the only thing that tells those
	 * elements apart.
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

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// getValue with a namespace URI and a local name matches only attributes qualified with
		// that namespace, so an unqualified uri attribute is not seen.
		String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","uri");
		if (value != null)
			 this.uri = new String(value);;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","element");
		// Unlike uri, element is copied without a null check, so the tag must carry it: when it is
		// absent, value is null and the String constructor throws NullPointerException.
		this.element = new String(value);;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each branch creates the child record and registers it here before returning it, so the
		// returned object is already reachable from this record and anything later set on it shows
		// up in the tree without a second step.
		ElementRecord result = null;
		// Names are compared exactly and case-sensitively with no prefix, so "p" matches but a
		// prefixed "w:p" would fall through to the exception.
		if ("customXmlPr".equals(name)) {
			this.customXmlPr = new CT_CustomXmlPr();
			result = this.customXmlPr;
		}else if ("customXml".equals(name)) {
			// A nested customXml becomes another CT_CustomXmlBlock, so the depth of the record
			// tree follows the document's nesting.
			result = new CT_CustomXmlBlock();
			this.customXml.add((CT_CustomXmlBlock)result);
		}else if ("sdt".equals(name)) {
			result = new CT_SdtBlock();
			this.sdt.add((CT_SdtBlock)result);
		}else if ("p".equals(name)) {
			result = new CT_P();
			this.p.add((CT_P)result);
		}else if ("tbl".equals(name)) {
			result = new CT_Tbl();
			this.tbl.add((CT_Tbl)result);
		}else if ("proofErr".equals(name)) {
			result = new CT_ProofErr();
			this.proofErr.add((CT_ProofErr)result);
		}else if ("permStart".equals(name)) {
			result = new CT_PermStart();
			this.permStart.add((CT_PermStart)result);
		}else if ("permEnd".equals(name)) {
			result = new CT_Perm();
			this.permEnd.add((CT_Perm)result);
		}else if ("bookmarkStart".equals(name)) {
			result = new CT_Bookmark();
			this.bookmarkStart.add((CT_Bookmark)result);
		}else if ("bookmarkEnd".equals(name)) {
			result = new CT_MarkupRange();
			this.bookmarkEnd.add((CT_MarkupRange)result);
		}else if ("moveFromRangeStart".equals(name)) {
			result = new CT_MoveBookmark();
			this.moveFromRangeStart.add((CT_MoveBookmark)result);
		}else if ("moveFromRangeEnd".equals(name)) {
			result = new CT_MarkupRange();
			this.moveFromRangeEnd.add((CT_MarkupRange)result);
		}else if ("moveToRangeStart".equals(name)) {
			result = new CT_MoveBookmark();
			this.moveToRangeStart.add((CT_MoveBookmark)result);
		}else if ("moveToRangeEnd".equals(name)) {
			result = new CT_MarkupRange();
			this.moveToRangeEnd.add((CT_MarkupRange)result);
		}else if ("commentRangeStart".equals(name)) {
			result = new CT_MarkupRange();
			this.commentRangeStart.add((CT_MarkupRange)result);
		}else if ("commentRangeEnd".equals(name)) {
			result = new CT_MarkupRange();
			this.commentRangeEnd.add((CT_MarkupRange)result);
		}else if ("customXmlInsRangeStart".equals(name)) {
			result = new CT_TrackChange();
			this.customXmlInsRangeStart.add((CT_TrackChange)result);
		}else if ("customXmlInsRangeEnd".equals(name)) {
			result = new CT_Markup();
			this.customXmlInsRangeEnd.add((CT_Markup)result);
		}else if ("customXmlDelRangeStart".equals(name)) {
			result = new CT_TrackChange();
			this.customXmlDelRangeStart.add((CT_TrackChange)result);
		}else if ("customXmlDelRangeEnd".equals(name)) {
			result = new CT_Markup();
			this.customXmlDelRangeEnd.add((CT_Markup)result);
		}else if ("customXmlMoveFromRangeStart".equals(name)) {
			result = new CT_TrackChange();
			this.customXmlMoveFromRangeStart.add((CT_TrackChange)result);
		}else if ("customXmlMoveFromRangeEnd".equals(name)) {
			result = new CT_Markup();
			this.customXmlMoveFromRangeEnd.add((CT_Markup)result);
		}else if ("customXmlMoveToRangeStart".equals(name)) {
			result = new CT_TrackChange();
			this.customXmlMoveToRangeStart.add((CT_TrackChange)result);
		}else if ("customXmlMoveToRangeEnd".equals(name)) {
			result = new CT_Markup();
			this.customXmlMoveToRangeEnd.add((CT_Markup)result);
		}else if ("ins".equals(name)) {
			result = new CT_RunTrackChange();
			this.ins.add((CT_RunTrackChange)result);
		}else if ("del".equals(name)) {
			result = new CT_RunTrackChange();
			this.del.add((CT_RunTrackChange)result);
		}else if ("moveFrom".equals(name)) {
			result = new CT_RunTrackChange();
			this.moveFrom.add((CT_RunTrackChange)result);
		}else if ("moveTo".equals(name)) {
			result = new CT_RunTrackChange();
			this.moveTo.add((CT_RunTrackChange)result);
		}else if ("oMathPara".equals(name)) {
			result = new CT_OMathPara();
			this.oMathPara.add((CT_OMathPara)result);
		}else if ("oMath".equals(name)) {
			result = new CT_OMath();
			this.oMath.add((CT_OMath)result);
		}else{
			// Any child name not listed aborts with an unchecked exception instead of skipping the
			// element, so supporting a new child kind needs both a new list field and a new branch
			// here.
			throw new RuntimeException("Element 'CT_CustomXmlBlock' sholdn't have child element '" + name + "'!");
		}
		// Never null here, because every branch that does not assign result throws.
		return result;
	}
}
