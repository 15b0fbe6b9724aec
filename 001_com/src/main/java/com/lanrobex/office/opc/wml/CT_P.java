/*
 * Builds a paragraph element from appended children and writes it back out as XML. appendMember
 * stores every child in one ordered list and also files it into a typed list or field. The type
 * decides where it goes, and for types shared by several tags the tag name decides. serialize
 * writes the rsid attributes that are set, then replays the ordered list, so the typed lists only
 * serve lookups. Exceptions during output are printed and swallowed.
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

@NotThreadSafe
public class CT_P extends OfficeElement{
	private static final long serialVersionUID = -1L;

	/**
	 * Holds the most recent CT_PPr passed to appendMember and stays null until one arrives. A
	 * later one replaces this reference, but both stay in members and both are written out.
	 */
	public CT_PPr pPr;

	@Nullable
	public String rsidDel;
	@Nullable
	public String rsidP;
	@Nullable
	public String rsidRDefault;
	@Nullable
	public String rsidR;
	@Nullable
	public String rsidRPr;
	
	
	/**
	 * Holds every appended child in arrival order. serialize reads only this list, so adding
	 * directly to the public typed lists below changes nothing in the output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	// CT_CustomXmlRun
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	// CT_SmartTagRun
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	// CT_SdtRun
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	// CT_DirContentRun
	public List<CT_DirContentRun> dir = new ArrayList<CT_DirContentRun>();
	// CT_BdoContentRun
	public List<CT_BdoContentRun> bdo = new ArrayList<CT_BdoContentRun>();
	// CT_R
	public List<CT_R> r = new ArrayList<CT_R>();
	// CT_ProofErr
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	// CT_PermStart
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	// CT_Perm
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	// CT_Bookmark
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	// CT_MarkupRange
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	// CT_MoveBookmark
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	// CT_MarkupRange
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	// CT_MoveBookmark
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	// CT_MarkupRange
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	// CT_MarkupRange
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	// CT_MarkupRange
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	// CT_TrackChange
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	// CT_Markup
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	// CT_TrackChange
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	// CT_Markup
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	// CT_TrackChange
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	// CT_Markup
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	// CT_TrackChange
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	// CT_Markup
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	// CT_RunTrackChange
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	// CT_RunTrackChange
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	// CT_RunTrackChange
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	// CT_RunTrackChange
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	// CT_OMathPara
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	// CT_OMath
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	// CT_SimpleField
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	// CT_Hyperlink
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	// CT_Rel
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();
	
	public CT_P() {
		
	}

	/**
	 * Returns a live iterator over members. Appending while iterating makes the LinkedList
	 * iterator throw ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers() {
		return (members.iterator());
	}

	public void appendMember(OfficeElement member) {
		// The child is added before it is classified, so a member that matches no branch is still
		// kept and serialized.
		members.add(member);
		
		// Branches are tested top to bottom and only the first match files the member. An object
		// that passes several isInstance tests goes into one typed list only.
		if (CT_PPr.class.isInstance(member)) {
			pPr = (CT_PPr)member;
		} else if (CT_CustomXmlRun.class.isInstance(member)) {
			customXml.add((CT_CustomXmlRun)member);
		} else if (CT_SmartTagRun.class.isInstance(member)) {
			smartTag.add((CT_SmartTagRun)member);
		} else if (CT_SdtRun.class.isInstance(member)) {
			sdt.add((CT_SdtRun)member);
		} else if (CT_DirContentRun.class.isInstance(member)) {
			dir.add((CT_DirContentRun)member);
		} else if (CT_BdoContentRun.class.isInstance(member)) {
			bdo.add((CT_BdoContentRun)member);
		} else if (CT_R.class.isInstance(member)) {
			r.add((CT_R)member);
		} else if (CT_ProofErr.class.isInstance(member)) {
			proofErr.add((CT_ProofErr)member);
		} else if (CT_PermStart.class.isInstance(member)) {
			permStart.add((CT_PermStart)member);
		} else if (CT_Perm.class.isInstance(member)) {
			permEnd.add((CT_Perm)member);
		} else if (CT_Bookmark.class.isInstance(member)) {
			bookmarkStart.add((CT_Bookmark)member);
		} else if (CT_MarkupRange.class.isInstance(member)) {
			// Several tags share CT_MarkupRange, so the tag name picks the list. For example, one
			// tagged commentRangeEnd goes to commentRangeEnd, while one with an unlisted tag stays
			// only in members.
			CT_MarkupRange mR = (CT_MarkupRange)member;
			if (mR.getTagName().equals("bookmarkEnd")) {
				bookmarkEnd.add(mR);
			} else if (mR.getTagName().equals("moveFromRangeEnd")) {
				moveFromRangeEnd.add(mR);
			} else if (mR.getTagName().equals("moveToRangeEnd")) {
				moveToRangeEnd.add(mR);
			} else if (mR.getTagName().equals("commentRangeStart")) {
				commentRangeStart.add(mR);
			} else if (mR.getTagName().equals("commentRangeEnd")) {
				commentRangeEnd.add(mR);
			}
		} else if (CT_MoveBookmark.class.isInstance(member)) {
			// Move-range starts are split by tag name the same way, and any other tag is kept only
			// in members.
			CT_MoveBookmark mR = (CT_MoveBookmark)member;
			if (mR.getTagName().equals("moveFromRangeStart")) {
				moveFromRangeStart.add(mR);
			} else if (mR.getTagName().equals("moveToRangeStart")) {
				moveToRangeStart.add(mR);
			}
		} else if (CT_TrackChange.class.isInstance(member)) {
			// Custom XML range starts are chosen by one of four tag names. Any other tag stays
			// only in members.
			CT_TrackChange mR = (CT_TrackChange)member;
			if (mR.getTagName().equals("customXmlInsRangeStart")) {
				customXmlInsRangeStart.add(mR);
			} else if (mR.getTagName().equals("customXmlDelRangeStart")) {
				customXmlDelRangeStart.add(mR);
			} else if (mR.getTagName().equals("customXmlMoveFromRangeStart")) {
				customXmlMoveFromRangeStart.add(mR);
			} else if (mR.getTagName().equals("customXmlMoveToRangeStart")) {
				customXmlMoveToRangeStart.add(mR);
			}
		} else if (CT_Markup.class.isInstance(member)) {
			// The matching custom XML range ends are chosen by tag name in the same way, and an
			// unlisted tag is kept only in members.
			CT_Markup mR = (CT_Markup)member;
			if (mR.getTagName().equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnd.add(mR);
			} else if (mR.getTagName().equals("customXmlDelRangeEnd")) {
				customXmlDelRangeEnd.add(mR);
			} else if (mR.getTagName().equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromRangeEnd.add(mR);
			} else if (mR.getTagName().equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToRangeEnd.add(mR);
			}
		} else if (CT_RunTrackChange.class.isInstance(member)) {
			// Four tags share CT_RunTrackChange. A member tagged del goes into members and del,
			// and serialize writes it at its arrival position among the other children.
			CT_RunTrackChange mR = (CT_RunTrackChange)member;
			if (mR.getTagName().equals("ins")) {
				ins.add(mR);
			} else if (mR.getTagName().equals("del")) {
				del.add(mR);
			} else if (mR.getTagName().equals("moveFrom")) {
				moveFrom.add(mR);
			} else if (mR.getTagName().equals("moveTo")) {
				moveTo.add(mR);
			}
		} else if (CT_OMathPara.class.isInstance(member)) {
			oMathPara.add((CT_OMathPara)member);
		} else if (CT_OMath.class.isInstance(member)) {
			oMath.add((CT_OMath)member);
		} else if (CT_SimpleField.class.isInstance(member)) {
			fldSimple.add((CT_SimpleField)member);
		} else if (CT_Hyperlink.class.isInstance(member)) {
			hyperlink.add((CT_Hyperlink)member);
		} else if (CT_Rel.class.isInstance(member)) {
			// Any CT_Rel is filed as subDoc without a tag check.
			subDoc.add((CT_Rel)member);
		}
	}

	/**
	 * Returns true when the member is an instance of any listed class, and false for null.
	 * appendMember does not call this method, so filtering is up to the caller.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_PPr.class.isInstance(member)
		|| CT_CustomXmlRun.class.isInstance(member)
		|| CT_SmartTagRun.class.isInstance(member)
		|| CT_SdtRun.class.isInstance(member)
		|| CT_DirContentRun.class.isInstance(member)
		|| CT_BdoContentRun.class.isInstance(member)
		|| CT_R.class.isInstance(member)
		|| CT_ProofErr.class.isInstance(member) || CT_PermStart.class.isInstance(member)
		|| CT_Perm.class.isInstance(member) || CT_Bookmark.class.isInstance(member)
		|| CT_MarkupRange.class.isInstance(member)
		|| CT_MoveBookmark.class.isInstance(member)
		|| CT_MarkupRange.class.isInstance(member)
		|| CT_MoveBookmark.class.isInstance(member)
		|| CT_MarkupRange.class.isInstance(member)
		|| CT_MarkupRange.class.isInstance(member)
		|| CT_MarkupRange.class.isInstance(member)
		|| CT_TrackChange.class.isInstance(member)
		|| CT_Markup.class.isInstance(member)
		|| CT_TrackChange.class.isInstance(member)
		|| CT_Markup.class.isInstance(member)
		|| CT_TrackChange.class.isInstance(member)
		|| CT_Markup.class.isInstance(member)
		|| CT_TrackChange.class.isInstance(member)
		|| CT_Markup.class.isInstance(member)
		|| CT_RunTrackChange.class.isInstance(member)
		|| CT_RunTrackChange.class.isInstance(member)
		|| CT_RunTrackChange.class.isInstance(member)
		|| CT_RunTrackChange.class.isInstance(member)
		|| CT_OMathPara.class.isInstance(member) || CT_OMath.class.isInstance(member)
		|| CT_SimpleField.class.isInstance(member)
		|| CT_Hyperlink.class.isInstance(member) 
		|| CT_Rel.class.isInstance(member) 			
		;
	}

	@Override
	public void serialize(OfficeElement wmlObject, XmlSerializer s, String tagName) {
		try {
			// Casts the argument instead of using this, so a non-CT_P argument throws
			// ClassCastException, which the catch reports.
			CT_P wmlT = (CT_P)wmlObject;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Attributes must come right after startTag and before any child. They are written in
			// the order rsidRPr, rsidR, rsidDel, rsidP, rsidRDefault, and each null one is left
			// out.
			if (wmlT.rsidRPr != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr", wmlT.rsidRPr.toString());
			}
			if (wmlT.rsidR != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR", wmlT.rsidR.toString());
			}
			if (wmlT.rsidDel != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel", wmlT.rsidDel.toString());
			}
			if (wmlT.rsidP != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidP", wmlT.rsidP.toString());
			}
			if (wmlT.rsidRDefault != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRDefault", wmlT.rsidRDefault.toString());
			}

			Iterator<OfficeElement> its = wmlT.getMembers();
			while(its.hasNext()) {
				OfficeElement subWmlObject = its.next();
				// Each child names its own element through getTagName. The tagName parameter
				// applies only to this paragraph's outer element.
				subWmlObject.serialize(subWmlObject, s, subWmlObject.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// The error is printed with the class name and not rethrown, so the output may keep
			// this element's start tag without its end tag.
			System.err.println("CT_P");
			System.err.println(e);			
		}
	}

}
