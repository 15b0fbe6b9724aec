/*
 * Holds the children of a run-level structured document tag and writes them back out as XML.
 * appendMember stores each child in the private members list in arrival order and also in one
 * public typed list chosen by its class and, for classes shared by several tag names, by that
 * name. serialize walks only members, so the typed lists are for callers to read and the XML keeps
 * append order. Besides markup, revision and math classes, it sorts CT_R, CT_SmartTagRun,
 * CT_DirContentRun, CT_BdoContentRun, CT_ProofErr, CT_PermStart, CT_Perm, CT_SimpleField,
 * CT_Hyperlink and CT_Rel into their own lists.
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
 * Specifies the contents of a run level structured document tag.
 */
@NotThreadSafe
public class CT_SdtContentRun extends OfficeElement {

	// Elements
	private static final long serialVersionUID = -1L;
	/**
	 * Every appended object is kept here, including null and objects whose tag name matches no
	 * branch; serialize reads nothing else.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Gives a live iterator over members. Removing through it drops a child from the output while
	 * its typed list still holds it.
	 */
	@SuppressWarnings("unchecked")
	public Iterator<OfficeElement> getMembers() {
		return (Iterator)members.iterator();
	}

	/**
	 * Branches are tested in order and only the first matching class is used, so a subclass listed
	 * after its superclass would never reach its own list. For example, a CT_RunTrackChange tagged
	 * "moveTo" that matches no earlier class reaches its branch, fails the "ins", "del" and
	 * "moveFrom" tests and is added to moveTo. CT_SimpleField, CT_Hyperlink and CT_Rel are tested
	 * only after every markup, revision and math class has failed to match.
	 */
	public void appendMember(final OfficeElement obj) {
		members.add( obj);
		if (CT_CustomXmlRun.class.isInstance(obj))
			customXml.add((CT_CustomXmlRun) obj);
		else if (CT_SmartTagRun.class.isInstance(obj))
			smartTag.add((CT_SmartTagRun) obj);
		else if (CT_SdtRun.class.isInstance(obj))
			sdt.add((CT_SdtRun) obj);
		else if (CT_DirContentRun.class.isInstance(obj))
			dir.add((CT_DirContentRun) obj);
		else if (CT_BdoContentRun.class.isInstance(obj))
			bdo.add((CT_BdoContentRun) obj);
		else if (CT_R.class.isInstance(obj))
			r.add((CT_R) obj);
		else if (CT_ProofErr.class.isInstance(obj))
			proofErr.add((CT_ProofErr) obj);
		else if (CT_PermStart.class.isInstance(obj))
			permStart.add((CT_PermStart) obj);
		else if (CT_Perm.class.isInstance(obj))
			permEnd.add((CT_Perm) obj);
		else if (CT_Bookmark.class.isInstance(obj))
			bookmarkStart.add((CT_Bookmark) obj);
		else if (CT_MarkupRange.class.isInstance(obj)) {
			CT_MarkupRange x = (CT_MarkupRange) obj;
			// Shared classes are told apart by calling equals on getTagName(), so their tag name
			// must be set before appending. A name not listed in the branch leaves the object in
			// members only.
			if (x.getTagName().equals("bookmarkEnd"))
				bookmarkEnd.add(x);
			else if (x.getTagName().equals("moveFromRangeEnd"))
				moveFromRangeEnd.add(x);
			else if (x.getTagName().equals("moveToRangeEnd"))
				moveToRangeEnd.add(x);
			else if (x.getTagName().equals("commentRangeStart"))
				commentRangeStart.add(x);
			else if (x.getTagName().equals("commentRangeEnd"))
				commentRangeEnd.add(x);
		}
		else if (CT_MoveBookmark.class.isInstance(obj)) {
			CT_MoveBookmark x = (CT_MoveBookmark) obj;
			// Only these two tag names are sorted for CT_MoveBookmark; any other stays in members
			// alone.
			if (x.getTagName().equals("moveFromRangeStart"))
				moveFromRangeStart.add(x);
			else if (x.getTagName().equals("moveToRangeStart"))
				moveToRangeStart.add(x);
		}
		else if (CT_TrackChange.class.isInstance(obj)) {
			CT_TrackChange x = (CT_TrackChange) obj;
			if (x.getTagName().equals("customXmlInsRangeStart"))
				customXmlInsRangeStart.add(x);
			else if (x.getTagName().equals("customXmlDelRangeStart"))
				customXmlDelRangeStart.add(x);
			else if (x.getTagName().equals("customXmlMoveFromRangeStart"))
				customXmlMoveFromRangeStart.add(x);
			else if (x.getTagName().equals("customXmlMoveToRangeStart"))
				customXmlMoveToRangeStart.add(x);
		}
		else if (CT_Markup.class.isInstance(obj)) {
			CT_Markup x = (CT_Markup) obj;
			if (x.getTagName().equals("customXmlInsRangeEnd"))
				customXmlInsRangeEnd.add(x);
			else if (x.getTagName().equals("customXmlDelRangeEnd"))
				customXmlDelRangeEnd.add(x);
			else if (x.getTagName().equals("customXmlMoveFromRangeEnd"))
				customXmlMoveFromRangeEnd.add(x);
			else if (x.getTagName().equals("customXmlMoveToRangeEnd"))
				customXmlMoveToRangeEnd.add(x);
		}
		else if (CT_RunTrackChange.class.isInstance(obj)) {
			CT_RunTrackChange x = (CT_RunTrackChange) obj;
			// ins, del, moveFrom and moveTo all share CT_RunTrackChange, so only the tag name
			// separates them.
			if (x.getTagName().equals("ins"))
				ins.add(x);
			else if (x.getTagName().equals("del"))
				del.add(x);
			else if (x.getTagName().equals("moveFrom"))
				moveFrom.add(x);
			else if (x.getTagName().equals("moveTo"))
				moveTo.add(x);
		}
		else if (CT_OMathPara.class.isInstance(obj)) {
			CT_OMathPara x = (CT_OMathPara) obj;
			oMathPara.add(x);
		}
		else if (CT_OMath.class.isInstance(obj)) {
			CT_OMath x = (CT_OMath) obj;
			oMath.add(x);
		}
		else if (CT_SimpleField.class.isInstance(obj))
			fldSimple.add((CT_SimpleField) obj);
		else if (CT_Hyperlink.class.isInstance(obj))
			hyperlink.add((CT_Hyperlink) obj);
		else if (CT_Rel.class.isInstance(obj))
			subDoc.add((CT_Rel) obj);
}
	/**
	 * Its class list mirrors the branches of appendMember with one entry per tag name, so a class
	 * repeats where several tag names share it. appendMember does not consult it.
	 */
	@SuppressWarnings("unchecked")
	public boolean isValidateMember(final OfficeElement obj) {
		return 
				CT_CustomXmlRun.class.isInstance(obj.getClass()) ||
				CT_SmartTagRun.class.isInstance(obj.getClass()) ||
				CT_SdtRun.class.isInstance(obj.getClass()) ||
				CT_DirContentRun.class.isInstance(obj.getClass()) ||
				CT_BdoContentRun.class.isInstance(obj.getClass()) ||
				CT_R.class.isInstance(obj.getClass()) ||
				CT_ProofErr.class.isInstance(obj.getClass()) ||
				CT_PermStart.class.isInstance(obj.getClass()) ||
				CT_Perm.class.isInstance(obj.getClass()) ||
				CT_Bookmark.class.isInstance(obj.getClass()) ||
				CT_MarkupRange.class.isInstance(obj.getClass()) ||
				CT_MoveBookmark.class.isInstance(obj.getClass()) ||
				CT_MarkupRange.class.isInstance(obj.getClass()) ||
				CT_MoveBookmark.class.isInstance(obj.getClass()) ||
				CT_MarkupRange.class.isInstance(obj.getClass()) ||
				CT_MarkupRange.class.isInstance(obj.getClass()) ||
				CT_MarkupRange.class.isInstance(obj.getClass()) ||
				CT_TrackChange.class.isInstance(obj.getClass()) ||
				CT_Markup.class.isInstance(obj.getClass()) ||
				CT_TrackChange.class.isInstance(obj.getClass()) ||
				CT_Markup.class.isInstance(obj.getClass()) ||
				CT_TrackChange.class.isInstance(obj.getClass()) ||
				CT_Markup.class.isInstance(obj.getClass()) ||
				CT_TrackChange.class.isInstance(obj.getClass()) ||
				CT_Markup.class.isInstance(obj.getClass()) ||
				CT_RunTrackChange.class.isInstance(obj.getClass()) ||
				CT_RunTrackChange.class.isInstance(obj.getClass()) ||
				CT_RunTrackChange.class.isInstance(obj.getClass()) ||
				CT_RunTrackChange.class.isInstance(obj.getClass()) ||
				CT_OMathPara.class.isInstance(obj.getClass()) ||
				CT_OMath.class.isInstance(obj.getClass()) ||
				CT_SimpleField.class.isInstance(obj.getClass()) ||
				CT_Hyperlink.class.isInstance(obj.getClass()) ||
				CT_Rel.class.isInstance(obj.getClass());
	}

	// Contained Elements
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	/**
	 * Each list below starts empty, so callers can iterate any of them without a null check.
	 */
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	public List<CT_DirContentRun> dir = new ArrayList<CT_DirContentRun>();
	public List<CT_BdoContentRun> bdo = new ArrayList<CT_BdoContentRun>();
	public List<CT_R> r = new ArrayList<CT_R>();
	/**
	 * proofErr, permStart and permEnd are initialised here and filled by appendMember by class
	 * alone.
	 */
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * From bookmarkEnd through moveTo, each list is fed by one tag name of a class shared with its
	 * neighbours.
	 */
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
	 * fldSimple, hyperlink and subDoc are chosen by class alone and are the last branches tested
	 * in appendMember.
	 */
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();

	/**
	 * Reads everything from the cast parameter rather than from this, so a mismatched obj throws
	 * ClassCastException, which the catch below absorbs.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			
			CT_SdtContentRun _o = (CT_SdtContentRun)obj;
	
			// Element CT_SdtContentRun
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	
			// Each child writes itself under its own tag name, in the order it was appended,
			// regardless of which typed list holds it.
			for (Iterator<OfficeElement> i = _o.getMembers(); i.hasNext();) {
	    		OfficeElement child = i.next();
	    		child.<OfficeElement>serialize(child, xmlSerializer, child.getTagName());
	    	}
	
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Exceptions are printed to standard error with the class name and not rethrown. A
			// failure midway leaves the start tag and the earlier children written with no
			// matching end tag.
			System.err.println("CT_SdtContentRun");
			System.err.println(e);
		}
	}
}
