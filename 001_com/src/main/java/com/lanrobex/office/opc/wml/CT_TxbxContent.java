/*
 * Collects the block-level children of a textbox content element. appendMember puts every child
 * into one ordered list, which is all that serialize reads. It also files the child into one of
 * the typed public lists by class and, where classes are shared, by tag name. serialize writes the
 * element with no attributes and each child under its own tag name, so output order is append
 * order. isValidateMember is a separate check that appendMember does not call.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* Textbox Block Level Content Container
*
* <p>This element specifies the contents of a textbox which exists within a
* document. This content may only contain block level text items as
* defined by the EG_BlockLevelElts complex type choice group.
*
*/
@NotThreadSafe
public class CT_TxbxContent extends com.lanrobex.office.opc.OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * Holds every appended child in append order; only this list drives serialize, so the typed
	 * lists below act as indexes and editing them does not change the output.
	 */
	@Nonnull
	private List<OfficeElement> members ;
	// BlockLevelElts
	public List<CT_CustomXmlBlock> customXml;
	public List<CT_SdtBlock> sdt;
	public List<CT_P> p;
	public List<CT_Tbl> tbl;
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;
	/**
	 * permEnd holds CT_Perm while permStart holds CT_PermStart, so appendMember routes these two
	 * by class, not by tag name.
	 */
	public List<CT_Perm> permEnd;
	public List<CT_Bookmark> bookmarkStart;
	public List<CT_MarkupRange> bookmarkEnd;
	public List<CT_MoveBookmark> moveFromRangeStart;
	public List<CT_MarkupRange> moveFromRangeEnd;
	public List<CT_MoveBookmark> moveToRangeStart;
	public List<CT_MarkupRange> moveToRangeEnd;
	/**
	 * commentRangeStart shares CT_MarkupRange with the end markers, and appendMember tells them
	 * apart only by tag name.
	 */
	public List<CT_MarkupRange> commentRangeStart;
	public List<CT_MarkupRange> commentRangeEnd;
	/**
	 * The four custom XML range-start lists share CT_TrackChange and the four range-end lists
	 * share CT_Markup, and each is filled according to tag name.
	 */
	public List<CT_TrackChange> customXmlInsRangeStart;
	public List<CT_Markup> customXmlInsRangeEnd;
	public List<CT_TrackChange> customXmlDelRangeStart;
	public List<CT_Markup> customXmlDelRangeEnd;
	public List<CT_TrackChange> customXmlMoveFromRangeStart;
	public List<CT_Markup> customXmlMoveFromRangeEnd;
	public List<CT_TrackChange> customXmlMoveToRangeStart;
	public List<CT_Markup> customXmlMoveToRangeEnd;
	public List<CT_RunTrackChange> ins;
	public List<CT_RunTrackChange> del;
	public List<CT_RunTrackChange> moveFrom;
	public List<CT_RunTrackChange> moveTo;
	public List<CT_OMathPara> oMathPara;
	public List<CT_OMath> oMath;
	public List<CT_AltChunk> altChunk;

	/**
	 * Every typed list starts empty, so callers can read them without null checks; because the
	 * fields are public, they can still be replaced.
	 */
	public CT_TxbxContent() {
		customXml=new ArrayList<CT_CustomXmlBlock>();
		sdt=new ArrayList<CT_SdtBlock>();
		p=new ArrayList<CT_P>();
		tbl=new ArrayList<CT_Tbl>();
		proofErr=new ArrayList<CT_ProofErr>();
		permStart=new ArrayList<CT_PermStart>();
		permEnd=new ArrayList<CT_Perm>();
		bookmarkStart=new ArrayList<CT_Bookmark>();
		bookmarkEnd=new ArrayList<CT_MarkupRange>();
		moveFromRangeStart=new ArrayList<CT_MoveBookmark>();
		moveFromRangeEnd=new ArrayList<CT_MarkupRange>();
		moveToRangeStart=new ArrayList<CT_MoveBookmark>();
		moveToRangeEnd=new ArrayList<CT_MarkupRange>();
		commentRangeStart=new ArrayList<CT_MarkupRange>();
		commentRangeEnd=new ArrayList<CT_MarkupRange>();
		customXmlInsRangeStart=new ArrayList<CT_TrackChange>();
		customXmlInsRangeEnd=new ArrayList<CT_Markup>();
		customXmlDelRangeStart=new ArrayList<CT_TrackChange>();
		customXmlDelRangeEnd=new ArrayList<CT_Markup>();
		customXmlMoveFromRangeStart=new ArrayList<CT_TrackChange>();
		customXmlMoveFromRangeEnd=new ArrayList<CT_Markup>();
		customXmlMoveToRangeStart=new ArrayList<CT_TrackChange>();
		customXmlMoveToRangeEnd=new ArrayList<CT_Markup>();
		ins=new ArrayList<CT_RunTrackChange>();
		del=new ArrayList<CT_RunTrackChange>();
		moveFrom=new ArrayList<CT_RunTrackChange>();
		moveTo=new ArrayList<CT_RunTrackChange>();
		oMathPara=new ArrayList<CT_OMathPara>();
		oMath=new ArrayList<CT_OMath>();
		altChunk=new ArrayList<CT_AltChunk>();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	/**
	 * Adds the child to members first, then to at most one typed list. The first class check that
	 * matches wins, so an object that is an instance of several listed classes goes only to the
	 * first. An object matching none stays only in members and is still serialized.
	 */
	public void appendMember(OfficeElement obj) {
		members.add(obj);

		if(CT_CustomXmlBlock.class.isInstance(obj)) customXml.add((CT_CustomXmlBlock)obj) ;
		else if(CT_SdtBlock.class.isInstance(obj)) sdt.add((CT_SdtBlock)obj) ;
		else if(CT_P.class.isInstance(obj)) p.add((CT_P)obj) ;
		else if(CT_Tbl.class.isInstance(obj)) tbl.add((CT_Tbl)obj) ;
		else if(CT_ProofErr.class.isInstance(obj)) proofErr.add((CT_ProofErr)obj) ;
		else if(CT_PermStart.class.isInstance(obj)) permStart.add((CT_PermStart)obj) ;
		else if(CT_Perm.class.isInstance(obj)) permEnd.add((CT_Perm)obj) ;
		else if(CT_Bookmark.class.isInstance(obj)) bookmarkStart.add((CT_Bookmark)obj) ;
		else if(CT_MarkupRange.class.isInstance(obj)) {
			// The tag name picks the list: for example, a CT_MarkupRange named moveToRangeEnd
			// lands in moveToRangeEnd, and any other name leaves it only in members. A null tag
			// name throws NullPointerException after the object is already in members.
			CT_MarkupRange e=(CT_MarkupRange)obj;
			if(e.getTagName().equals("bookmarkEnd")) bookmarkEnd.add(e) ;
			else if(e.getTagName().equals("moveFromRangeEnd")) moveFromRangeEnd.add(e) ;
			else if(e.getTagName().equals("moveToRangeEnd")) moveToRangeEnd.add(e) ;
			else if(e.getTagName().equals("commentRangeStart")) commentRangeStart.add(e) ;
			else if(e.getTagName().equals("commentRangeEnd")) commentRangeEnd.add(e) ;
		}
		else if(CT_MoveBookmark.class.isInstance(obj)) {
			// Only the two move range-start names are indexed; an element with any other tag name
			// stays only in members.
			CT_MoveBookmark e=(CT_MoveBookmark)obj;
			if(e.getTagName().equals("moveFromRangeStart")) moveFromRangeStart.add(e) ;
			else if(e.getTagName().equals("moveToRangeStart")) moveToRangeStart.add(e) ;
		}
		else if(CT_TrackChange.class.isInstance(obj)) {
			// Custom XML range starts are routed by tag name the same way, and an unmatched name
			// adds the element to no typed list.
			CT_TrackChange e=(CT_TrackChange)obj;
			if(e.getTagName().equals("customXmlInsRangeStart")) customXmlInsRangeStart.add(e) ;
			else if(e.getTagName().equals("customXmlDelRangeStart")) customXmlDelRangeStart.add(e) ;
			else if(e.getTagName().equals("customXmlMoveFromRangeStart")) customXmlMoveFromRangeStart.add(e) ;
			else if(e.getTagName().equals("customXmlMoveToRangeStart")) customXmlMoveToRangeStart.add(e) ;
		}
		else if(CT_Markup.class.isInstance(obj)) {
			CT_Markup e=(CT_Markup)obj;
			if(e.getTagName().equals("customXmlInsRangeEnd")) customXmlInsRangeEnd.add(e) ;
			else if(e.getTagName().equals("customXmlDelRangeEnd")) customXmlDelRangeEnd.add(e) ;
			else if(e.getTagName().equals("customXmlMoveFromRangeEnd")) customXmlMoveFromRangeEnd.add(e) ;
			else if(e.getTagName().equals("customXmlMoveToRangeEnd")) customXmlMoveToRangeEnd.add(e) ;
		}
		else if(CT_RunTrackChange.class.isInstance(obj)) {
			// An element whose tag is outside these four names stays only in members.
			CT_RunTrackChange e=(CT_RunTrackChange)obj;
			if(e.getTagName().equals("ins")) ins.add(e) ;
			else if(e.getTagName().equals("del")) del.add(e) ;
			else if(e.getTagName().equals("moveFrom")) moveFrom.add(e) ;
			else if(e.getTagName().equals("moveTo")) moveTo.add(e) ;
		}
		else if(CT_OMathPara.class.isInstance(obj)) oMathPara.add((CT_OMathPara)obj) ;
		else if(CT_OMath.class.isInstance(obj)) oMath.add((CT_OMath)obj) ;
		else if(CT_AltChunk.class.isInstance(obj)) altChunk.add((CT_AltChunk)obj) ;
	}

	/**
	 * True when obj is an instance of any listed class, and false for null or anything else. The
	 * tag name is not checked, so a CT_MarkupRange passes whatever its tag. Repeated class checks
	 * do not change the result.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return  (CT_CustomXmlBlock.class.isInstance(obj)
			|| CT_SdtBlock.class.isInstance(obj)
			|| CT_P.class.isInstance(obj)
			|| CT_Tbl.class.isInstance(obj)
			|| CT_ProofErr.class.isInstance(obj)
			|| CT_PermStart.class.isInstance(obj)
			|| CT_Perm.class.isInstance(obj)
			|| CT_Bookmark.class.isInstance(obj)
			|| CT_MarkupRange.class.isInstance(obj)
			|| CT_MoveBookmark.class.isInstance(obj)
			|| CT_MarkupRange.class.isInstance(obj)
			|| CT_MoveBookmark.class.isInstance(obj)
			|| CT_MarkupRange.class.isInstance(obj)
			|| CT_MarkupRange.class.isInstance(obj)
			|| CT_MarkupRange.class.isInstance(obj)
			|| CT_TrackChange.class.isInstance(obj)
			|| CT_Markup.class.isInstance(obj)
			|| CT_TrackChange.class.isInstance(obj)
			|| CT_Markup.class.isInstance(obj)
			|| CT_TrackChange.class.isInstance(obj)
			|| CT_Markup.class.isInstance(obj)
			|| CT_TrackChange.class.isInstance(obj)
			|| CT_Markup.class.isInstance(obj)
			|| CT_RunTrackChange.class.isInstance(obj)
			|| CT_RunTrackChange.class.isInstance(obj)
			|| CT_RunTrackChange.class.isInstance(obj)
			|| CT_RunTrackChange.class.isInstance(obj)
			|| CT_OMathPara.class.isInstance(obj)
			|| CT_OMath.class.isInstance(obj)
			|| CT_AltChunk.class.isInstance(obj)
			) ;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		// Writes only the wrapping tag and the children from members, with no attributes;
		// exceptions are printed to System.err and swallowed, leaving a started tag open.
		try {
		CT_TxbxContent value=(CT_TxbxContent)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_TxbxContent");
			System.err.println(ex);
		}
	}
}
