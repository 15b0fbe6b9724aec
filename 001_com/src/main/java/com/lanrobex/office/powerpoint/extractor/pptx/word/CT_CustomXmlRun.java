/*
 * Builds the record for a run-level customXml element from SAX callbacks. It parallels the
 * row-level variant but accepts inline content instead of rows. setAttributes takes uri and
 * element from the WordprocessingML main namespace. getHandlerWithSetMember turns each child name
 * into a new record, stores it in a single field or a per-kind list, and returns it. Accepted
 * children include runs, smart tags, simple fields, hyperlinks and subDoc references, alongside
 * the shared markers, track-change wrappers and math. There is no tr. Nested customXml children
 * become CT_CustomXmlRun again, and unrecognised names throw RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * All collections start empty and are only appended to, so a list that stays empty means no child
 * of that name appeared. The order of children across different kinds is not kept.
 */
public class CT_CustomXmlRun extends ElementRecord{
	
	/**
	 * The last customXmlPr child wins; the field is null if none arrives.
	 */
	public CT_CustomXmlPr customXmlPr;
	/**
	 * Nested run-level customXml. Because each nested block is again this class, the run-level set
	 * of accepted children applies at every depth.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	/**
	 * Content controls here are CT_SdtRun, the run-level form, not CT_SdtRow.
	 */
	public List<CT_SdtRun> sdt  = new ArrayList<CT_SdtRun>();
	/**
	 * Run children, kept in the order they arrived.
	 */
	public List<CT_R> r = new ArrayList<CT_R>();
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
	/**
	 * fldSimple, hyperlink and subDoc appear only in this run-level variant, not in
	 * CT_CustomXmlRow.
	 */
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();
	/**
	 * Null unless a namespaced uri attribute was supplied.
	 */
	public String uri;
	/**
	 * Always assigned when setAttributes returns normally.
	 */
	public String element;
	
	public CT_CustomXmlRun(){
	}

	/**
	 * Follows the same contract as the row-level record: lookups use namespace URI plus local
	 * name, so unprefixed attributes, which have an empty namespace in SAX, are not found.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpString;
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
		
		// uri is an optional attribute; if it is absent, uri keeps its prior value.
		if(tmpString != null)
		{
			this.uri = new String(tmpString);
		}
		
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element");

		// element is required: a missing element attribute makes new String(null) throw a
		// NullPointerException, and uri has already been set by then.
		this.element = new String(tmpString);
		
	}

	/**
	 * Each call creates exactly one fresh record for a recognised name and stores the same
	 * reference it returns. For example, two calls with 'r' give two distinct CT_R objects,
	 * appended to r in call order. Matching is exact and case-sensitive.
	 */
	@Override
	public ElementRecord  getHandlerWithSetMember(String localName){

		ElementRecord er = null;
		// A repeated customXmlPr overwrites the earlier one rather than accumulating.
		if("customXmlPr".equals(localName)){
			customXmlPr = new CT_CustomXmlPr();
			er = customXmlPr;
		}
		else if("customXml".equals(localName)){
			er = new CT_CustomXmlRun();
			customXml.add((CT_CustomXmlRun) er);
		}
		else if("smartTag".equals(localName)){
			er = new CT_SmartTagRun();
			smartTag.add((CT_SmartTagRun) er);
		}
		else if("sdt".equals(localName)){
			er = new CT_SdtRun();
			sdt.add((CT_SdtRun) er);
		}
		else if("r".equals(localName)){
			er = new CT_R();
			r.add((CT_R) er);
		}
		else if("proofErr".equals(localName)){
			er = new CT_ProofErr();
			proofErr.add((CT_ProofErr) er);
		}
		else if("permStart".equals(localName)){
			er = new CT_PermStart();
			permStart.add((CT_PermStart) er);
		}
		else if("permEnd".equals(localName)){
			er = new CT_Perm();
			permEnd.add((CT_Perm) er);
		}
		else if("bookmarkStart".equals(localName)){
			er = new CT_Bookmark();
			bookmarkStart.add((CT_Bookmark) er);
		}
		else if("bookmarkEnd".equals(localName)){
			er = new CT_MarkupRange();
			bookmarkEnd.add((CT_MarkupRange) er);
		}
		else if("moveFromRangeStart".equals(localName)){
			er = new CT_MoveBookmark();
			moveFromRangeStart.add((CT_MoveBookmark) er);
		}
		else if("moveFromRangeEnd".equals(localName)){
			er = new CT_MarkupRange();
			moveFromRangeEnd.add((CT_MarkupRange) er);
		}
		else if("moveToRangeStart".equals(localName)){
			er = new CT_MoveBookmark();
			moveToRangeStart.add((CT_MoveBookmark) er);
		}
		else if("moveToRangeEnd".equals(localName)){
			er = new CT_MarkupRange();
			moveToRangeEnd.add((CT_MarkupRange) er);
		}
		else if("commentRangeStart".equals(localName)){
			er = new CT_MarkupRange();
			commentRangeStart.add((CT_MarkupRange) er);
		}
		else if("commentRangeEnd".equals(localName)){
			er = new CT_MarkupRange();
			commentRangeEnd.add((CT_MarkupRange) er);
		}
		else if("customXmlInsRangeStart".equals(localName)){
			er = new CT_TrackChange();
			customXmlInsRangeStart.add((CT_TrackChange) er);
		}
		else if("customXmlInsRangeEnd".equals(localName)){
			er = new CT_Markup();
			customXmlInsRangeEnd.add((CT_Markup) er);
		}
		else if("customXmlDelRangeStart".equals(localName)){
			er = new CT_TrackChange();
			customXmlDelRangeStart.add((CT_TrackChange) er);
		}
		else if("customXmlDelRangeEnd".equals(localName)){
			er = new CT_Markup();
			customXmlDelRangeEnd.add((CT_Markup) er);
		}
		else if("customXmlMoveFromRangeStart".equals(localName)){
			er = new CT_TrackChange();
			customXmlMoveFromRangeStart.add((CT_TrackChange) er);
		}
		else if("customXmlMoveFromRangeEnd".equals(localName)){
			er = new CT_Markup();
			customXmlMoveFromRangeEnd.add((CT_Markup) er);
		}
		else if("customXmlMoveToRangeStart".equals(localName)){
			er = new CT_TrackChange();
			customXmlMoveToRangeStart.add((CT_TrackChange) er);
		}
		else if("customXmlMoveToRangeEnd".equals(localName)){
			er = new CT_Markup();
			customXmlMoveToRangeEnd.add((CT_Markup) er);
		}
		else if("ins".equals(localName)){
			er = new CT_RunTrackChange();
			ins.add((CT_RunTrackChange) er);
		}
		else if("del".equals(localName)){
			er = new CT_RunTrackChange();
			del.add((CT_RunTrackChange) er);
		}
		else if("moveFrom".equals(localName)){
			er = new CT_RunTrackChange();
			moveFrom.add((CT_RunTrackChange) er);
		}
		else if("moveTo".equals(localName)){
			er = new CT_RunTrackChange();
			moveTo.add((CT_RunTrackChange) er);
		}
		else if("oMathPara".equals(localName)){
			er = new CT_OMathPara();
			oMathPara.add((CT_OMathPara) er);
		}
		else if("oMath".equals(localName)){
			er = new CT_OMath();
			oMath.add((CT_OMath) er);
		}
		else if("fldSimple".equals(localName)){
			er = new CT_SimpleField();
			fldSimple.add((CT_SimpleField) er);
		}
		else if("hyperlink".equals(localName)){
			er = new CT_Hyperlink();
			hyperlink.add((CT_Hyperlink) er);
		}
		else if("subDoc".equals(localName)){
			er = new CT_Rel();
			subDoc.add((CT_Rel) er);
		}
		else
			throw new RuntimeException("Element 'CT_CustomXmlRun' sholdn't have child element '" + localName + "'!");


		// er is non-null whenever this line is reached.
		return er;
	}
}
