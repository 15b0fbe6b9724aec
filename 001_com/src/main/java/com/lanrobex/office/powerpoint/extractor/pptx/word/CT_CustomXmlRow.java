/*
 * Builds an in-memory record of a row-level customXml element from SAX parsing events.
 * setAttributes copies the uri and element attributes from the WordprocessingML main namespace.
 * getHandlerWithSetMember is called once per child element name: it creates the matching record,
 * attaches it to this object by replacing a single field or appending to a per-kind list, and
 * returns it. Nested customXml children become further CT_CustomXmlRow instances, so the result is
 * a tree of the same type. Any child name not handled raises a RuntimeException that propagates
 * out of the method.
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
 * Fields are public and are written directly by getHandlerWithSetMember. Each list keeps children
 * of one kind in the order they arrived, but the order between different kinds is not recorded,
 * for example whether a tr came before or after a bookmarkStart.
 */
public class CT_CustomXmlRow extends ElementRecord{
	/**
	 * Holds only the most recent customXmlPr child and stays null if none arrives.
	 */
	public CT_CustomXmlPr customXmlPr;
	/**
	 * Row children; this row-level variant accepts tr but no runs.
	 */
	public List<CT_Row> tr = new ArrayList<CT_Row>();
	/**
	 * Nested customXml blocks, each again a row-level record, so nesting depth is not limited by
	 * this class.
	 */
	public List<CT_CustomXmlRow> customXml = new ArrayList<CT_CustomXmlRow>();
	public List<CT_SdtRow> sdt = new ArrayList<CT_SdtRow>();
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
	 * Null when no uri attribute in the main namespace was supplied.
	 */
	public String uri;
	/**
	 * Set from the element attribute, which setAttributes treats as required.
	 */
	public String element;

	
	public CT_CustomXmlRow(){
	}


	/**
	 * Reads two attributes by namespace URI plus local name. In SAX an attribute written without a
	 * namespace has an empty namespace URI, so it will not match these lookups.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpString;
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
		
		// uri is optional: when it is absent the field keeps its prior value, which is null on a
		// fresh record.
		if(tmpString != null)
		{
			this.uri = new String(tmpString);
		}
		
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element");

		// There is no null check here, so the element attribute is a precondition: if it is
		// missing, new String(null) throws a NullPointerException out of setAttributes, after uri
		// has already been set.
		this.element = new String(tmpString);
		
	}

	/**
	 * Maps one child local name to a new record and links it into this object before returning it.
	 * The returned reference and the stored one are the same object, so anything later written
	 * into the returned record is visible through this record's fields. Names are compared exactly
	 * and case-sensitively, and the first matching branch wins.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName){

		ElementRecord er = null;
		// A repeated customXmlPr replaces the earlier one rather than being collected.
		if("customXmlPr".equals(localName)){
			customXmlPr = new CT_CustomXmlPr();
			er = customXmlPr;
		}
		else if("tr".equals(localName)){
			er = new CT_Row();
			tr.add((CT_Row) er);
		}
		else if("customXml".equals(localName)){
			er = new CT_CustomXmlRow();
			customXml.add((CT_CustomXmlRow) er);
		}
		else if("sdt".equals(localName)){
			er = new CT_SdtRow();
			sdt.add((CT_SdtRow) er);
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
			// permEnd is stored as CT_Perm while permStart uses CT_PermStart, so start and end
			// markers are distinct types.
			er = new CT_Perm();
			permEnd.add((CT_Perm) er);
		}
		else if("bookmarkStart".equals(localName)){
			er = new CT_Bookmark();
			bookmarkStart.add((CT_Bookmark) er);
		}
		else if("bookmarkEnd".equals(localName)){
			// bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range markers all use
			// CT_MarkupRange. The list a record sits in, not its type, tells which marker it was.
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
			// The four customXml range-start kinds share CT_TrackChange, and their end
			// counterparts share CT_Markup; only the field distinguishes them.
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
		else
			throw new RuntimeException("Element 'CT_CustomXmlRow' sholdn't have child element '" + localName + "'!");
			
		// er is never null here, since every branch that reaches this line has assigned it.
		return er;
	}
}
