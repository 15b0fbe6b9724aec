/*
 * Parses one table-row element into records. getHandlerWithSetMember matches each child's local
 * name, creates the record type for it and returns that record to be filled, while setAttributes
 * copies four rsid attributes. The single-valued children tblPrEx and trPr sit in plain fields,
 * and every other recognised child goes into a per-name list in the order it appears. Because
 * lists group children only by name, the relative order of different kinds, such as a cell
 * followed by a bookmark, is not kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Row extends ElementRecord{
/**
 * tblPrEx and trPr hold one record each; a repeated occurrence replaces the earlier one rather
 * than being added.
 */
public CT_TblPrEx tblPrEx;
public CT_TrPr trPr;
/**
 * Cells and the remaining content go into per-name lists that start empty. A name can occur any
 * number of times, and each occurrence is a separate entry.
 */
public List<CT_Tc> tc=new ArrayList<CT_Tc>();
/**
 * customXml and sdt children are parsed as CT_CustomXmlCell and CT_SdtCell records.
 */
public List<CT_CustomXmlCell> customXml=new ArrayList<CT_CustomXmlCell>();
public List<CT_SdtCell> sdt=new ArrayList<CT_SdtCell>();
public List<CT_ProofErr> proofErr=new ArrayList<CT_ProofErr>();
public List<CT_PermStart> permStart=new ArrayList<CT_PermStart>();
/**
 * Start and end markers are kept in separate lists with different record types; for example,
 * permStart uses CT_PermStart while permEnd uses CT_Perm. Pairing a start with its end is left to
 * whoever reads these lists.
 */
public List<CT_Perm> permEnd=new ArrayList<CT_Perm>();
public List<CT_Bookmark> bookmarkStart=new ArrayList<CT_Bookmark>();
public List<CT_MarkupRange> bookmarkEnd=new ArrayList<CT_MarkupRange>();
public List<CT_MoveBookmark> moveFromRangeStart=new ArrayList<CT_MoveBookmark>();
public List<CT_MarkupRange> moveFromRangeEnd=new ArrayList<CT_MarkupRange>();
public List<CT_MoveBookmark> moveToRangeStart=new ArrayList<CT_MoveBookmark>();
public List<CT_MarkupRange> moveToRangeEnd=new ArrayList<CT_MarkupRange>();
public List<CT_MarkupRange> commentRangeStart=new ArrayList<CT_MarkupRange>();
public List<CT_MarkupRange> commentRangeEnd=new ArrayList<CT_MarkupRange>();
/**
 * Custom XML insert, delete and move ranges use CT_TrackChange for starts and CT_Markup for ends.
 */
public List<CT_TrackChange> customXmlInsRangeStart=new ArrayList<CT_TrackChange>();
public List<CT_Markup> customXmlInsRangeEnd=new ArrayList<CT_Markup>();
public List<CT_TrackChange> customXmlDelRangeStart=new ArrayList<CT_TrackChange>();
public List<CT_Markup> customXmlDelRangeEnd=new ArrayList<CT_Markup>();
public List<CT_TrackChange> customXmlMoveFromRangeStart=new ArrayList<CT_TrackChange>();
public List<CT_Markup> customXmlMoveFromRangeEnd=new ArrayList<CT_Markup>();
public List<CT_TrackChange> customXmlMoveToRangeStart=new ArrayList<CT_TrackChange>();
public List<CT_Markup> customXmlMoveToRangeEnd=new ArrayList<CT_Markup>();
/**
 * ins, del, moveFrom and moveTo all share CT_RunTrackChange, so only the list a record sits in
 * tells them apart.
 */
public List<CT_RunTrackChange> ins=new ArrayList<CT_RunTrackChange>();
public List<CT_RunTrackChange> del=new ArrayList<CT_RunTrackChange>();
public List<CT_RunTrackChange> moveFrom=new ArrayList<CT_RunTrackChange>();
public List<CT_RunTrackChange> moveTo=new ArrayList<CT_RunTrackChange>();
/**
 * Math content is parsed with record types from the math package.
 */
public List<CT_OMathPara> oMathPara=new ArrayList<CT_OMathPara>();
public List<CT_OMath> oMath=new ArrayList<CT_OMath>();

/**
 * Each rsid field is null until setAttributes finds the matching attribute, and then holds the
 * bytes of the attribute text, not a parsed number.
 */
public byte[] rsidRPr;
public byte[] rsidR;
public byte[] rsidDel;
public byte[] rsidTr;

@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	ElementRecord current=null;
	if("tblPrEx".equals(uri))
	{
		// Assigning a new record discards any tblPrEx parsed earlier for this row.
		this.tblPrEx=new CT_TblPrEx();
		current=this.tblPrEx;
	}
	else if("trPr".equals(uri))
	{
		this.trPr=new CT_TrPr();
		current=this.trPr;
	}
	else if("tc".equals(uri))
	{
		// Adding first and then reading the last index returns the very record now stored, so
		// content filled in later shows up in tc; each list branch follows this pattern.
		tc.add(new CT_Tc());
		current=tc.get(tc.size()-1);
	}
	else if("customXml".equals(uri))
	{
		customXml.add(new CT_CustomXmlCell());
		current=customXml.get(customXml.size()-1);
	}
	else if("sdt".equals(uri))
	{
		sdt.add(new CT_SdtCell());
		current=sdt.get(sdt.size()-1);
	}
	else if("proofErr".equals(uri))
	{
		proofErr.add(new CT_ProofErr());
		current=proofErr.get(proofErr.size()-1);
	}
	else if("permStart".equals(uri))
	{
		permStart.add(new CT_PermStart());
		current=permStart.get(permStart.size()-1);
	}
	else if("permEnd".equals(uri))
	{
		permEnd.add(new CT_Perm());
		current=permEnd.get(permEnd.size()-1);
	}
	else if("bookmarkStart".equals(uri))
	{
		bookmarkStart.add(new CT_Bookmark());
		current=bookmarkStart.get(bookmarkStart.size()-1);
	}
	else if("bookmarkEnd".equals(uri))
	{
		bookmarkEnd.add(new CT_MarkupRange());
		current=bookmarkEnd.get(bookmarkEnd.size()-1);
	}
	else if("moveFromRangeStart".equals(uri))
	{
		moveFromRangeStart.add(new CT_MoveBookmark());
		current=moveFromRangeStart.get(moveFromRangeStart.size()-1);
	}
	else if("moveFromRangeEnd".equals(uri))
	{
		moveFromRangeEnd.add(new CT_MarkupRange());
		current=moveFromRangeEnd.get(moveFromRangeEnd.size()-1);
	}
	else if("moveToRangeStart".equals(uri))
	{
		moveToRangeStart.add(new CT_MoveBookmark());
		current=moveToRangeStart.get(moveToRangeStart.size()-1);
	}
	else if("moveToRangeEnd".equals(uri))
	{
		moveToRangeEnd.add(new CT_MarkupRange());
		current=moveToRangeEnd.get(moveToRangeEnd.size()-1);
	}
	else if("commentRangeStart".equals(uri))
	{
		commentRangeStart.add(new CT_MarkupRange());
		current=commentRangeStart.get(commentRangeStart.size()-1);
	}
	else if("commentRangeEnd".equals(uri))
	{
		commentRangeEnd.add(new CT_MarkupRange());
		current=commentRangeEnd.get(commentRangeEnd.size()-1);
	}
	else if("customXmlInsRangeStart".equals(uri))
	{
		customXmlInsRangeStart.add(new CT_TrackChange());
		current=customXmlInsRangeStart.get(customXmlInsRangeStart.size()-1);
	}
	else if("customXmlInsRangeEnd".equals(uri))
	{
		customXmlInsRangeEnd.add(new CT_Markup());
		current=customXmlInsRangeEnd.get(customXmlInsRangeEnd.size()-1);
	}
	else if("customXmlDelRangeStart".equals(uri))
	{
		customXmlDelRangeStart.add(new CT_TrackChange());
		current=customXmlDelRangeStart.get(customXmlDelRangeStart.size()-1);
	}
	else if("customXmlDelRangeEnd".equals(uri))
	{
		customXmlDelRangeEnd.add(new CT_Markup());
		current=customXmlDelRangeEnd.get(customXmlDelRangeEnd.size()-1);
	}
	else if("customXmlMoveFromRangeStart".equals(uri))
	{
		customXmlMoveFromRangeStart.add(new CT_TrackChange());
		current=customXmlMoveFromRangeStart.get(customXmlMoveFromRangeStart.size()-1);
	}
	else if("customXmlMoveFromRangeEnd".equals(uri))
	{
		customXmlMoveFromRangeEnd.add(new CT_Markup());
		current=customXmlMoveFromRangeEnd.get(customXmlMoveFromRangeEnd.size()-1);
	}
	else if("customXmlMoveToRangeStart".equals(uri))
	{
		customXmlMoveToRangeStart.add(new CT_TrackChange());
		current=customXmlMoveToRangeStart.get(customXmlMoveToRangeStart.size()-1);
	}
	else if("customXmlMoveToRangeEnd".equals(uri))
	{
		customXmlMoveToRangeEnd.add(new CT_Markup());
		current=customXmlMoveToRangeEnd.get(customXmlMoveToRangeEnd.size()-1);
	}
	else if("ins".equals(uri))
	{
		ins.add(new CT_RunTrackChange());
		current=ins.get(ins.size()-1);
	}
	else if("del".equals(uri))
	{
		del.add(new CT_RunTrackChange());
		current=del.get(del.size()-1);
	}
	else if("moveFrom".equals(uri))
	{
		moveFrom.add(new CT_RunTrackChange());
		current=moveFrom.get(moveFrom.size()-1);
	}
	else if("moveTo".equals(uri))
	{
		moveTo.add(new CT_RunTrackChange());
		current=moveTo.get(moveTo.size()-1);
	}
	else if("oMathPara".equals(uri))
	{
		oMathPara.add(new CT_OMathPara());
		current=oMathPara.get(oMathPara.size()-1);
	}
	else if("oMath".equals(uri))
	{
		oMath.add(new CT_OMath());
		current=oMath.get(oMath.size()-1);
	}
	else throw new RuntimeException("Element 'CT_Row' sholdn't have child element '"+uri+"'!");
	return current;
}

@Override
public void setAttributes(Attributes attrs) throws SAXException {

	// All four attributes are optional: a missing one leaves its field null. A present one is
	// stored via getBytes in the platform default charset, so text such as 00A1B2C3 becomes eight
	// bytes, one per character, in an ASCII-compatible charset.
	String value=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
	if(value!=null)
		this.rsidRPr=new String(value).getBytes();
	value=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
	if(value!=null)
		this.rsidR=new String(value).getBytes();
	value=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
	if(value!=null)
		this.rsidDel=new String(value).getBytes();
	value=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidTr");
	if(value!=null)
		this.rsidTr=new String(value).getBytes();
}

}
