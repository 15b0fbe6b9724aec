/*
 * Holds a block of table rows and row-level markers and writes them back out as XML. appendMember
 * records each child in one ordered list and also indexes it by class, and by tag name where a
 * class covers several element kinds. serialize replays only the ordered list under the
 * WordprocessingML main namespace. isValidateMember reports which child classes this container
 * accepts.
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

import org.xmlpull.v1.XmlSerializer;

/**   
 * **自动生成** OOXML CT_RowContent节点的映射类。
 */
public class CT_RowContent extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * All children in append order; this is the only source serialize reads.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator; removing through it updates this list but not the typed lists
	 * below.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * These lists start empty rather than null, so readers can iterate them without a null check
	 * as long as no code reassigns these public fields.
	 */
	public List<CT_Row> tr = new ArrayList<CT_Row>();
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
	 * Appends to the ordered list, then the first matching class test picks the target; here
	 * proofErr, permStart and permEnd children get lists of their own. Children of no listed class
	 * stay only in the ordered list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Row.class.isInstance(member)) {
			tr.add((CT_Row)member);
		} else if (CT_CustomXmlRow.class.isInstance(member)) {
			customXml.add((CT_CustomXmlRow)member);
		} else if (CT_SdtRow.class.isInstance(member)) {
			sdt.add((CT_SdtRow)member);
		} else if (CT_ProofErr.class.isInstance(member)) {
			proofErr.add((CT_ProofErr)member);
		} else if (CT_PermStart.class.isInstance(member)) {
			permStart.add((CT_PermStart)member);
		} else if (CT_Perm.class.isInstance(member)) {
			permEnd.add((CT_Perm)member);
		} else if (CT_Bookmark.class.isInstance(member)) {
			bookmarkStart.add((CT_Bookmark)member);
		} else if (CT_MarkupRange.class.isInstance(member)) {
			// The tag name routes a CT_MarkupRange; one with an unlisted tag name is kept only in
			// the ordered list.
			if (member.getTagName().equals("bookmarkEnd")){
				bookmarkEnd.add((CT_MarkupRange)member);
			} else if (member.getTagName().equals("moveFromRangeEnd")){
				moveFromRangeEnd.add((CT_MarkupRange)member);
			} else if (member.getTagName().equals("moveToRangeEnd")){
				moveToRangeEnd.add((CT_MarkupRange)member);
			} else if (member.getTagName().equals("commentRangeStart")){
				commentRangeStart.add((CT_MarkupRange)member);
			} else if (member.getTagName().equals("commentRangeEnd")){
				commentRangeEnd.add((CT_MarkupRange)member);
			}
		} else if (CT_MoveBookmark.class.isInstance(member)) {
			if (member.getTagName().equals("moveFromRangeStart")){
				moveFromRangeStart.add((CT_MoveBookmark)member);
			} else if (member.getTagName().equals("moveToRangeStart")){
				moveToRangeStart.add((CT_MoveBookmark)member);
			}
		} else if (CT_TrackChange.class.isInstance(member)) {
			// The two chains test disjoint tag names, so a child reaches at most one of the four
			// customXml range-start lists.
			if (member.getTagName().equals("customXmlInsRangeStart")){
				customXmlInsRangeStart.add((CT_TrackChange)member);
			} else if (member.getTagName().equals("customXmlDelRangeStart")){
				customXmlDelRangeStart.add((CT_TrackChange)member);
			}
			if (member.getTagName().equals("customXmlMoveFromRangeStart")){
				customXmlMoveFromRangeStart.add((CT_TrackChange)member);
			} else if (member.getTagName().equals("customXmlMoveToRangeStart")){
				customXmlMoveToRangeStart.add((CT_TrackChange)member);
			}
		} else if (CT_Markup.class.isInstance(member)) {
			if (member.getTagName().equals("customXmlInsRangeEnd")){
				customXmlInsRangeEnd.add((CT_Markup)member);
			} else if (member.getTagName().equals("customXmlDelRangeEnd")){
				customXmlDelRangeEnd.add((CT_Markup)member);
			} else if (member.getTagName().equals("customXmlMoveFromRangeEnd")){
				customXmlMoveFromRangeEnd.add((CT_Markup)member);
			} else if (member.getTagName().equals("customXmlMoveToRangeEnd")){
				customXmlMoveToRangeEnd.add((CT_Markup)member);
			}
		} else if (CT_RunTrackChange.class.isInstance(member)) {
			if (member.getTagName().equals("ins")){
				ins.add((CT_RunTrackChange)member);
			} else if (member.getTagName().equals("del")){
				del.add((CT_RunTrackChange)member);
			}
			// As with the range starts, ins, del, moveFrom and moveTo are distinct names, so a
			// CT_RunTrackChange lands in at most one list.
			if (member.getTagName().equals("moveFrom")){
				moveFrom.add((CT_RunTrackChange)member);
			} else if (member.getTagName().equals("moveTo")){
				moveTo.add((CT_RunTrackChange)member);
			}
		} else if (CT_OMathPara.class.isInstance(member)) {
			oMathPara.add((CT_OMathPara)member);
		} else if (CT_OMath.class.isInstance(member)) {
			oMath.add((CT_OMath)member);
		}
	}
	
	/**
	 * Returns true only for the eight listed classes or their subclasses, tested in order; any
	 * other class, and null, yields false.
	 */
	public boolean isValidateMember(OfficeElement root){
		if(CT_Row.class.isInstance(root)) 
			return true; 
		else if(CT_CustomXmlRow.class.isInstance(root)) 
			return true; 
		else if(CT_SdtRow.class.isInstance(root)) 
			return true; 
		else if(CT_Bookmark.class.isInstance(root)) 
			return true; 
		else if(CT_MarkupRange.class.isInstance(root)) 
			return true; 
		else if(CT_MoveBookmark.class.isInstance(root)) 
			return true; 
		else if(CT_TrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_Markup.class.isInstance(root)) 
			return true; 
	
		return false;
	}
	
	/**
	 * Writes the container under the caller-supplied tag with no attributes, then each child under
	 * its own tag name in append order.
	 */
	public void serialize(OfficeElement root, XmlSerializer serializer, String tag){
		
		try {
			CT_RowContent element = (CT_RowContent) root;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext()) {
				OfficeElement oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch(Exception ex){
			System.err.println("CT_RowContent");
			System.err.println(ex);
		}
	}
}
