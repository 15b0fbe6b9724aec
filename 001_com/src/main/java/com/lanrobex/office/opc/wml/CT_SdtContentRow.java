/*
 * Holds the children of a row-level structured document tag and writes them back out as XML. Each
 * object given to appendMember is kept twice: once in the private members list in arrival order,
 * and once in a public typed list chosen by its class and, for classes shared by several tag
 * names, by that name. serialize ignores the typed lists and walks members, so the XML keeps exact
 * append order. appendMember does not call isValidateMember, so a caller that wants filtering must
 * check first.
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
 * Specifies the contents of a structured document tag inside a table row.
 */
@NotThreadSafe
public class CT_SdtContentRow extends OfficeElement {

	// Elements
	private static final long serialVersionUID = -1L;
	/**
	 * Every appended object lands here, including null and objects that no typed list below
	 * receives, and serialize reads only this list.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator over members, and the raw cast only widens the generic type.
	 * remove() through it would drop a child from the output but leave it in its typed list.
	 */
	@SuppressWarnings("unchecked")
	public Iterator<OfficeElement> getMembers() {
		return (Iterator)members.iterator();
	}

	/**
	 * Branches are tried top to bottom and only the first matching class is used, so an object
	 * that is an instance of several listed classes goes to the earliest branch only. For example,
	 * a CT_MarkupRange tagged "commentRangeEnd" that matches no earlier class fails four tag tests
	 * and lands in commentRangeEnd. CT_ProofErr, CT_PermStart and CT_Perm have no branch here and
	 * stay only in members, as do null and objects whose tag name no branch lists.
	 */
	public void appendMember(final OfficeElement obj) {
		members.add( obj);
		if (CT_Row.class.isInstance(obj))
			tr.add((CT_Row) obj);
		else if (CT_CustomXmlRow.class.isInstance(obj))
			customXml.add((CT_CustomXmlRow) obj);
		else if (CT_SdtRow.class.isInstance(obj))
			sdt.add((CT_SdtRow) obj);
		else if (CT_Bookmark.class.isInstance(obj))
			bookmarkStart.add((CT_Bookmark) obj);
		else if (CT_MarkupRange.class.isInstance(obj)) {
			CT_MarkupRange x = (CT_MarkupRange) obj;
			// Shared classes are told apart by calling equals on getTagName(), so their tag name
			// must be set before they are appended.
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
}
	/**
	 * Returns true as soon as any listed class matches, and false for null, since isInstance(null)
	 * is false for every class. The accepted set is wider than the set appendMember sorts into
	 * typed lists.
	 */
	@SuppressWarnings("unchecked")
	public boolean isValidateMember(final OfficeElement obj) {
		// Each check is given obj itself. Types that appear
		// several times in this list correspond to several tag names sharing one class.
		return 
				CT_Row.class.isInstance(obj) ||
				CT_CustomXmlRow.class.isInstance(obj) ||
				CT_SdtRow.class.isInstance(obj) ||
				CT_ProofErr.class.isInstance(obj) ||
				CT_PermStart.class.isInstance(obj) ||
				CT_Perm.class.isInstance(obj) ||
				CT_Bookmark.class.isInstance(obj) ||
				CT_MarkupRange.class.isInstance(obj) ||
				CT_MoveBookmark.class.isInstance(obj) ||
				CT_MarkupRange.class.isInstance(obj) ||
				CT_MoveBookmark.class.isInstance(obj) ||
				CT_MarkupRange.class.isInstance(obj) ||
				CT_MarkupRange.class.isInstance(obj) ||
				CT_MarkupRange.class.isInstance(obj) ||
				CT_TrackChange.class.isInstance(obj) ||
				CT_Markup.class.isInstance(obj) ||
				CT_TrackChange.class.isInstance(obj) ||
				CT_Markup.class.isInstance(obj) ||
				CT_TrackChange.class.isInstance(obj) ||
				CT_Markup.class.isInstance(obj) ||
				CT_TrackChange.class.isInstance(obj) ||
				CT_Markup.class.isInstance(obj) ||
				CT_RunTrackChange.class.isInstance(obj) ||
				CT_RunTrackChange.class.isInstance(obj) ||
				CT_RunTrackChange.class.isInstance(obj) ||
				CT_RunTrackChange.class.isInstance(obj) ||
				CT_OMathPara.class.isInstance(obj) ||
				CT_OMath.class.isInstance(obj);
	}

	// Contained Elements
	public List<CT_Row> tr = new ArrayList<CT_Row>();
	public List<CT_CustomXmlRow> customXml = new ArrayList<CT_CustomXmlRow>();
	public List<CT_SdtRow> sdt = new ArrayList<CT_SdtRow>();
	/**
	 * Unlike the lists around them, proofErr, permStart and permEnd are never initialised and
	 * appendMember never fills them, so they stay null unless a caller assigns them.
	 */
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;
	public List<CT_Perm> permEnd;
	/**
	 * bookmarkStart is fed by class alone. The lists from bookmarkEnd through moveTo are each fed
	 * by one tag name of a class shared with its neighbours.
	 */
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
	/**
	 * oMathPara and oMath are filled by class alone, with no tag name check.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	/**
	 * Reads everything from the cast parameter rather than from this, so passing anything other
	 * than a CT_SdtContentRow throws ClassCastException, which the catch below absorbs.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			
			CT_SdtContentRow _o = (CT_SdtContentRow)obj;
	
			// Element CT_SdtContentRow
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	
			// Each child writes itself under its own tag name, in the order it was appended.
			for (Iterator<OfficeElement> i = _o.getMembers(); i.hasNext();) {
	    		OfficeElement child = i.next();
	    		child.<OfficeElement>serialize(child, xmlSerializer, child.getTagName());
	    	}
	
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Any exception from the serializer or a child is printed to standard error and not
			// rethrown. A failure midway leaves the start tag and the earlier children written
			// with no matching end tag.
			System.err.println("CT_SdtContentRow");
			System.err.println(e);
		}
	}
}
