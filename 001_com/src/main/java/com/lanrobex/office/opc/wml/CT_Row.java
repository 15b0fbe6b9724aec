/*
 * Holds one table row element read from WordprocessingML and writes it back out as XML.
 * appendMember stores every child in one ordered list. It also files the child under a typed
 * field, chosen by its class and, for classes shared by several element kinds, by its tag name.
 * serialize reads only the four rsid strings and that ordered list, so output follows append
 * order, and adding to the typed lists directly changes nothing in the output. isValidateMember
 * reports which child classes a row accepts.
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
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**   
 * **自动生成** OOXML CT_Row节点的映射类。
 */
@NotThreadSafe
public class CT_Row extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Every appended child in append order; this list, not the typed fields below, drives
	 * serialize.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator over the ordered children; calling remove on it drops the child from
	 * this list but leaves it in whatever typed field or list appendMember put it in.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * The four rsid strings become attributes on the row tag; each is written only when non-null,
	 * so null means the attribute is absent.
	 */
	@Nullable
	public String rsidR;
	@Nullable
	public String rsidRPr;
	@Nullable
	public String rsidDel;
	@Nullable
	public String rsidTr;
	/**
	 * Holds the most recent table property exception appended; a second one replaces the reference
	 * here, while both stay in the ordered list and both are serialized.
	 */
	public CT_TblPrEx tblPrEx;
	public CT_TrPr trPr;
	/**
	 * Each cell-level list grows by one per matching appended child and keeps append order among
	 * children of the same kind.
	 */
	public List<CT_Tc> tc = new ArrayList<CT_Tc>();
	public List<CT_CustomXmlCell> customXml = new ArrayList<CT_CustomXmlCell>();
	public List<CT_SdtCell> sdt = new ArrayList<CT_SdtCell>();
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;
	public List<CT_Perm> permEnd;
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
	 * Adds the child to the ordered list first, then walks an if-else chain in which the first
	 * matching class test picks the target. A child matching no branch, or a shared class with an
	 * unlisted tag name, is kept only in the ordered list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_TblPrEx.class.isInstance(member)) {
			tblPrEx = (CT_TblPrEx)member;
		} else if (CT_TrPr.class.isInstance(member)) {
			trPr = (CT_TrPr)member;
		} else if (CT_Tc.class.isInstance(member)) {
			tc.add((CT_Tc)member);
		} else if (CT_CustomXmlCell.class.isInstance(member)) {
			customXml.add((CT_CustomXmlCell)member);
		} else if (CT_SdtCell.class.isInstance(member)) {
			sdt.add((CT_SdtCell)member);
		} else if (CT_Bookmark.class.isInstance(member)) {
			bookmarkStart.add((CT_Bookmark)member);
		} else if (CT_MarkupRange.class.isInstance(member)) {
			// CT_MarkupRange covers five element kinds, so the tag name picks the list; for
			// example, a CT_MarkupRange tagged commentRangeStart lands in commentRangeStart.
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
			// These two if chains run one after the other, but each compares different tag names,
			// so a given child matches at most one and goes into at most one of the four lists.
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
			// The tag name can equal only one of ins, del, moveFrom and moveTo, so each child
			// reaches at most one of these four lists.
			if (member.getTagName().equals("ins")){
				ins.add((CT_RunTrackChange)member);
			} else if (member.getTagName().equals("del")){
				del.add((CT_RunTrackChange)member);
			}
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
	 * Returns true when the candidate is an instance of any listed class or a subclass of one, and
	 * false otherwise, including for null, since Class.isInstance returns false for null.
	 */
	public boolean isValidateMember(OfficeElement root){
		if(CT_TblPrEx.class.isInstance(root)) 
			return true; 
		else if(CT_TrPr.class.isInstance(root)) 
			return true; 
		else if(CT_Tc.class.isInstance(root)) 
			return true; 
		else if(CT_CustomXmlCell.class.isInstance(root)) 
			return true; 
		else if(CT_SdtCell.class.isInstance(root)) 
			return true; 
		else if(CT_ProofErr.class.isInstance(root)) 
			return true; 
		else if(CT_PermStart.class.isInstance(root)) 
			return true; 
		else if(CT_Perm.class.isInstance(root)) 
			return true; 
		else if(CT_Bookmark.class.isInstance(root)) 
			return true; 
		else if(CT_MarkupRange.class.isInstance(root)) 
			return true; 
		else if(CT_MoveBookmark.class.isInstance(root)) 
			return true; 
		else if(CT_MarkupRange.class.isInstance(root)) 
			return true; 
		else if(CT_MoveBookmark.class.isInstance(root)) 
			return true; 
		else if(CT_MarkupRange.class.isInstance(root)) 
			return true; 
		else if(CT_MarkupRange.class.isInstance(root)) 
			return true; 
		else if(CT_MarkupRange.class.isInstance(root)) 
			return true; 
		else if(CT_TrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_Markup.class.isInstance(root)) 
			return true; 
		else if(CT_TrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_Markup.class.isInstance(root)) 
			return true; 
		else if(CT_TrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_Markup.class.isInstance(root)) 
			return true; 
		else if(CT_TrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_Markup.class.isInstance(root)) 
			return true; 
		else if(CT_RunTrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_RunTrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_RunTrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_RunTrackChange.class.isInstance(root)) 
			return true; 
		else if(CT_OMathPara.class.isInstance(root)) 
			return true; 
		else if(CT_OMath.class.isInstance(root)) 
			return true; 
	
		return false;
	}
	
	/**
	 * Writes the row as an element named by the tag argument, so the caller decides the element
	 * name; root must be a CT_Row or the cast fails.
	 */
	public void serialize(OfficeElement root, XmlSerializer serializer, String tag){
		
		try {
			CT_Row element = (CT_Row) root;
			// Attributes must be written after startTag and before any child tag, so the rsid
			// attributes come before the member loop; they are written in the order rsidRPr,
			// rsidR, rsidDel, rsidTr.
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
			if (element.rsidRPr != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr", element.rsidRPr.toString());
			if (element.rsidR != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR", element.rsidR.toString());
			if (element.rsidDel != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel", element.rsidDel.toString());
			if (element.rsidTr != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidTr", element.rsidTr.toString());

			// Each child serializes itself under its own tag name, recursing through the tree in
			// append order.
			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext()) {
				OfficeElement oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch(Exception ex){
			System.err.println("CT_Row");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
