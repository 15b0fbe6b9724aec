/*
 * Records one custom XML element whose content is table cells, filled in during SAX parsing.
 * setAttributes reads the namespaced uri and element attributes. getHandlerWithSetMember maps each
 * child name to a new record, stores it in a per-kind list on this object and returns it for the
 * caller to populate. Its children are cells (tc), cell-level sdt and nested CT_CustomXmlCell
 * records rather than paragraphs or tables. The same markers, tracked-change wrappers and math
 * content that the block variant accepts are also handled. Order is kept within each list only.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomXmlCell extends ElementRecord{
	
	/**
	 * Left null when no namespaced uri attribute is present, whereas element is always assigned
	 * when setAttributes returns normally.
	 */
	public String uri;

	public String element;

	/**
	 * Holds only the last customXmlPr child seen; an earlier one is dropped.
	 */
	public CT_CustomXmlPr customXmlPr;

	/**
	 * Child tc elements land here in document order; their position relative to other child kinds
	 * is not kept.
	 */
	public List<CT_Tc> tc = new ArrayList<CT_Tc>();

	public List<CT_CustomXmlCell> customXml = new ArrayList<CT_CustomXmlCell>();

	public List<CT_SdtCell> sdt = new ArrayList<CT_SdtCell>();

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

	/**
	 * ins, del, moveFrom and moveTo all create CT_RunTrackChange, so the list chosen is what
	 * records the kind of change.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();

	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();

	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// The lookup uses the wordprocessingml main namespace URI plus the local name, so an
		// attribute written without that namespace is not found and uri stays null.
		String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","uri");
		if (value != null)
			 this.uri = new String(value);;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","element");
		// No null guard here: if the element attribute is missing, value is null and new
		// String(value) throws NullPointerException, so callers must treat element as required.
		this.element = new String(value);;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Every recognised name both constructs the child and attaches it before returning it, so
		// the caller needs no separate add step and the returned object is already part of this
		// record.
		ElementRecord result = null;
		if ("customXmlPr".equals(name)) {
			this.customXmlPr = new CT_CustomXmlPr();
			result = this.customXmlPr;
		}else if ("tc".equals(name)) {
			result = new CT_Tc();
			this.tc.add((CT_Tc)result);
		}else if ("customXml".equals(name)) {
			// Nesting stays within the cell variant: a customXml child here is a CT_CustomXmlCell,
			// not a CT_CustomXmlBlock, so deeper levels keep the cell-level child rules.
			result = new CT_CustomXmlCell();
			this.customXml.add((CT_CustomXmlCell)result);
		}else if ("sdt".equals(name)) {
			// sdt maps to CT_SdtCell here, where the block variant uses CT_SdtBlock.
			result = new CT_SdtCell();
			this.sdt.add((CT_SdtCell)result);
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
			// Unknown child names abort with an unchecked exception rather than being ignored, and
			// this includes block-only names such as p or tbl.
			throw new RuntimeException("Element 'CT_CustomXmlCell' sholdn't have child element '" + name + "'!");
		}
		return result;
	}
}
