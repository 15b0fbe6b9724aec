/*
 * Builds the record tree for block-level content: each child name maps to its own list. For a
 * given child element name, getHandlerWithSetMember appends a fresh record of the matching type
 * and returns it, so the caller fills that child in place. The element's own attributes are
 * ignored because setAttributes is empty. A child name outside the chain makes the method throw a
 * RuntimeException, not a SAXException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtContentBlock extends ElementRecord
{
	/**
	 * Each list starts empty and grows by one for each matching child. Because every kind has its
	 * own list, the order between different kinds is lost: children p, tbl, p give p size 2 and
	 * tbl size 1, with nothing recording that the table sat between the paragraphs.
	 */
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();
	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();
	public List<CT_P> p = new ArrayList<CT_P>();
	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * Several lists share a record type, such as CT_MarkupRange for bookmarkEnd, moveFromRangeEnd,
	 * moveToRangeEnd and both comment range lists, so only the list a record sits in tells which
	 * element it came from.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	/**
	 * The custom XML range starts use CT_TrackChange and their ends use CT_Markup, while ins, del,
	 * moveFrom and moveTo all use CT_RunTrackChange.
	 */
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
	public void setAttributes(Attributes attr) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String typeName)
	{
		ElementRecord theRecord;
		// Names are compared exactly and case-sensitively against the string passed in, with no
		// namespace check, so a name that still carries a prefix, such as w:p, matches no branch
		// and throws.
		if ("customXml".equals(typeName))
		{
			// The assignment inside the cast sets theRecord and yields the new object. The cast is
			// needed only because the assignment expression has type ElementRecord, and it cannot
			// fail because the object was just built.
			customXml.add((CT_CustomXmlBlock) (theRecord = new CT_CustomXmlBlock()));
		}
		else if ("sdt".equals(typeName))
		{
			sdt.add((CT_SdtBlock) (theRecord = new CT_SdtBlock()));
		}
		else if ("p".equals(typeName))
		{
			p.add((CT_P) (theRecord = new CT_P()));
		}
		else if ("tbl".equals(typeName))
		{
			tbl.add((CT_Tbl) (theRecord = new CT_Tbl()));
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
			// Duplicates are kept: two bookmarkStart children give two separate records in the
			// list, and nothing is merged or replaced.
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
			oMathPara.add((CT_OMathPara) (theRecord = new CT_OMathPara()));
		}
		else if ("oMath".equals(typeName))
		{
			oMath.add((CT_OMath) (theRecord = new CT_OMath()));
		}
		else
			throw new RuntimeException("Element 'CT_SdtContentBlock' sholdn't have child element '" + typeName + "'!");

		// This line is reached only after one branch has assigned theRecord, since the final else
		// throws. The returned object is the same one just added to a list, so later changes to it
		// show in this record.
		return theRecord;
	}

}
