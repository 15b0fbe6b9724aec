/*
 * Collects row-level content children into per-name lists, where tr children become CT_Row records
 * and nested sdt children become CT_SdtRow records. Given a child element name,
 * getHandlerWithSetMember picks the branch, creates the record, appends it and returns it, so
 * attributes and descendants later set on that object end up in this tree. Attributes of this
 * element itself are not read, and an unknown child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtContentRow extends ElementRecord
{
	/**
	 * Rows, custom XML wrappers and nested controls sit in separate lists. For children tr, sdt,
	 * tr, the tr list holds both rows, but the sdt's position between them is lost.
	 */
	public List<CT_Row> tr = new ArrayList<CT_Row>();
	public List<CT_CustomXmlRow> customXml = new ArrayList<CT_CustomXmlRow>();
	public List<CT_SdtRow> sdt = new ArrayList<CT_SdtRow>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	/**
	 * Permission, bookmark, move, comment and custom XML range markers are kept as separate start
	 * and end lists, and no pairing of a start with its end is done here.
	 */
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
	 * The four revision lists ins, del, moveFrom and moveTo all take CT_RunTrackChange, so the
	 * field, not the class, records which revision kind a child was.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	@Override
	public void setAttributes(Attributes attr) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String typeName)
	{
		ElementRecord theRecord;
		// Each name must match exactly, case included, with no namespace check. oMath and
		// oMathPara are told apart because equals compares whole strings.
		if ("tr".equals(typeName))
		{
			// Assigning inside the cast both keeps the record for the return and lets add accept
			// it. The cast cannot fail because the object is created right there.
			tr.add((CT_Row) (theRecord = new CT_Row()));
		}
		else if ("customXml".equals(typeName))
		{
			customXml.add((CT_CustomXmlRow) (theRecord = new CT_CustomXmlRow()));
		}
		else if ("sdt".equals(typeName))
		{
			// A second sdt child appends another CT_SdtRow rather than replacing the first, unlike
			// the single fields of CT_SdtCell.
			sdt.add((CT_SdtRow) (theRecord = new CT_SdtRow()));
		}
		else if ("proofErr".equals(typeName))
		{
			proofErr.add((CT_ProofErr) (theRecord = new CT_ProofErr()));
		}
		else if ("permStart".equals(typeName))
		{
			permStart.add((CT_PermStart) (theRecord = new CT_PermStart()));
		}
		else if ("permEnd".equals(typeName))
		{
			permEnd.add((CT_Perm) (theRecord = new CT_Perm()));
		}
		else if ("bookmarkStart".equals(typeName))
		{
			bookmarkStart.add((CT_Bookmark) (theRecord = new CT_Bookmark()));
		}
		else if ("bookmarkEnd".equals(typeName))
		{
			bookmarkEnd.add((CT_MarkupRange) (theRecord = new CT_MarkupRange()));
		}
		else if ("moveFromRangeStart".equals(typeName))
		{
			moveFromRangeStart.add((CT_MoveBookmark) (theRecord = new CT_MoveBookmark()));
		}
		else if ("moveFromRangeEnd".equals(typeName))
		{
			moveFromRangeEnd.add((CT_MarkupRange) (theRecord = new CT_MarkupRange()));
		}
		else if ("moveToRangeStart".equals(typeName))
		{
			moveToRangeStart.add((CT_MoveBookmark) (theRecord = new CT_MoveBookmark()));
		}
		else if ("moveToRangeEnd".equals(typeName))
		{
			moveToRangeEnd.add((CT_MarkupRange) (theRecord = new CT_MarkupRange()));
		}
		else if ("commentRangeStart".equals(typeName))
		{
			commentRangeStart.add((CT_MarkupRange) (theRecord = new CT_MarkupRange()));
		}
		else if ("commentRangeEnd".equals(typeName))
		{
			commentRangeEnd.add((CT_MarkupRange) (theRecord = new CT_MarkupRange()));
		}
		else if ("customXmlInsRangeStart".equals(typeName))
		{
			customXmlInsRangeStart.add((CT_TrackChange) (theRecord = new CT_TrackChange()));
		}
		else if ("customXmlInsRangeEnd".equals(typeName))
		{
			customXmlInsRangeEnd.add((CT_Markup) (theRecord = new CT_Markup()));
		}
		else if ("customXmlDelRangeStart".equals(typeName))
		{
			customXmlDelRangeStart.add((CT_TrackChange) (theRecord = new CT_TrackChange()));
		}
		else if ("customXmlDelRangeEnd".equals(typeName))
		{
			customXmlDelRangeEnd.add((CT_Markup) (theRecord = new CT_Markup()));
		}
		else if ("customXmlMoveFromRangeStart".equals(typeName))
		{
			customXmlMoveFromRangeStart.add((CT_TrackChange) (theRecord = new CT_TrackChange()));
		}
		else if ("customXmlMoveFromRangeEnd".equals(typeName))
		{
			customXmlMoveFromRangeEnd.add((CT_Markup) (theRecord = new CT_Markup()));
		}
		else if ("customXmlMoveToRangeStart".equals(typeName))
		{
			customXmlMoveToRangeStart.add((CT_TrackChange) (theRecord = new CT_TrackChange()));
		}
		else if ("customXmlMoveToRangeEnd".equals(typeName))
		{
			customXmlMoveToRangeEnd.add((CT_Markup) (theRecord = new CT_Markup()));
		}
		else if ("ins".equals(typeName))
		{
			ins.add((CT_RunTrackChange) (theRecord = new CT_RunTrackChange()));
		}
		else if ("del".equals(typeName))
		{
			del.add((CT_RunTrackChange) (theRecord = new CT_RunTrackChange()));
		}
		else if ("moveFrom".equals(typeName))
		{
			moveFrom.add((CT_RunTrackChange) (theRecord = new CT_RunTrackChange()));
		}
		else if ("moveTo".equals(typeName))
		{
			moveTo.add((CT_RunTrackChange) (theRecord = new CT_RunTrackChange()));
		}
		else if ("oMathPara".equals(typeName))
		{
			// Math elements come from the math package but are stored the same way as the word
			// ones.
			oMathPara.add((CT_OMathPara) (theRecord = new CT_OMathPara()));
		}
		else if ("oMath".equals(typeName))
		{
			oMath.add((CT_OMath) (theRecord = new CT_OMath()));
		}
		else
			throw new RuntimeException("Element 'CT_SdtContentRow' sholdn't have child element '" + typeName + "'!");

		// The final else throws, so every path that reaches this line has assigned theRecord,
		// which is the record just added to its list.
		return theRecord;
	}

}
