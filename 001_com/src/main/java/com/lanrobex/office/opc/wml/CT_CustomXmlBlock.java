/*
 * Models a block-level custom XML element as a node in a document tree. Callers add children
 * through appendMember, which keeps every child in one ordered member list and also files it into
 * a typed list or the customXmlPr field. The target is chosen by class first, and by tag name
 * where several lists share a class. serialize opens the tag with the uri and element attributes,
 * has each child serialize itself in append order, then closes the tag. serialize never reads the
 * typed lists or customXmlPr, so a child added straight to a typed list is never written.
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
 * A block-level custom XML element, written with its URI and element name.
 * Appended children are kept in order and also sorted into typed lists.
 */
@NotThreadSafe
public class CT_CustomXmlBlock extends OfficeElement {

	@Nullable
	public String uri;

	@Nonnull
	public String element;

	/**
	 * Holds the most recently appended CT_CustomXmlPr. An earlier one is replaced here but stays
	 * in the member list and is still written.
	 */
	public CT_CustomXmlPr customXmlPr;

	/**
	 * Typed views filled by appendMember. Each keeps append order within its own type, but the
	 * order across lists is kept only in the member list, and serialize reads only that list.
	 */
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();
	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();
	public List<CT_P> p = new ArrayList<CT_P>();
	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	/**
	 * Receives every CT_Perm member whatever its tag name, unlike the lists below, whose shared
	 * classes are split by tag.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * One of five lists holding CT_MarkupRange. The member's tag name picks the list: for example,
	 * a CT_MarkupRange tagged commentRangeEnd goes to commentRangeEnd.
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

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String n) {
		try {
			// The argument, not this, is what gets written. A non-CT_CustomXmlBlock argument
			// throws ClassCastException before startTag, so the catch below only logs it and
			// nothing is written.
			CT_CustomXmlBlock e2 = (CT_CustomXmlBlock) e;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);

			// element must be set before serializing; uri is optional and omitted when null. A null
			// element throws, is only logged, and leaves the start tag open.
			if (e2.uri != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri", e2.uri.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element", e2.element.toString());
			// Children are written in append order, each under its own getTagName, so nested
			// elements recurse through their own serialize methods.
			for (Iterator itr = e2.getMembers(); itr.hasNext();) {
				OfficeElement ocl = (OfficeElement) itr.next();
				ocl.serialize(ocl, s, ocl.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception ex) {
			// Any failure from a child or from the serializer is printed and swallowed. The caller
			// gets no exception, and the output may end with an unclosed tag.
			System.err.println("CT_CustomXmlBlock");
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Returns true for an instance, or subclass instance, of any accepted child class. The tag
	 * name is not checked, so a CT_MarkupRange with any tag passes. appendMember does not call
	 * this, so a caller that needs the check must make it before appending.
	 */
	@SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement e) {
		return CT_CustomXmlPr.class.isInstance(e)
				|| CT_CustomXmlBlock.class.isInstance(e)
				|| CT_SdtBlock.class.isInstance(e)
				|| CT_P.class.isInstance(e) || CT_Tbl.class.isInstance(e)
				|| CT_ProofErr.class.isInstance(e)
				|| CT_PermStart.class.isInstance(e)
				|| CT_Perm.class.isInstance(e)
				|| CT_Bookmark.class.isInstance(e)
				|| CT_MarkupRange.class.isInstance(e)
				|| CT_MoveBookmark.class.isInstance(e)
				|| CT_MarkupRange.class.isInstance(e)
				|| CT_MoveBookmark.class.isInstance(e)
				|| CT_MarkupRange.class.isInstance(e)
				|| CT_MarkupRange.class.isInstance(e)
				|| CT_MarkupRange.class.isInstance(e)
				|| CT_TrackChange.class.isInstance(e) ||
				CT_Markup.class.isInstance(e)
				|| CT_TrackChange.class.isInstance(e) ||
				CT_Markup.class.isInstance(e)
				|| CT_TrackChange.class.isInstance(e) ||
				CT_Markup.class.isInstance(e)
				|| CT_TrackChange.class.isInstance(e) ||
				CT_Markup.class.isInstance(e)
				|| CT_RunTrackChange.class.isInstance(e)
				|| CT_RunTrackChange.class.isInstance(e)
				|| CT_RunTrackChange.class.isInstance(e)
				|| CT_RunTrackChange.class.isInstance(e)
				|| CT_OMathPara.class.isInstance(e)
				|| CT_OMath.class.isInstance(e);
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement n) {
		// The child is added before it is classified, so it is serialized even when no typed list
		// takes it.
		members.add(n);

		// The else-if chain stops at the first class that matches, so a subclass of a type tested
		// earlier is filed under that earlier branch.
		if (CT_CustomXmlPr.class.isInstance(n))
			customXmlPr = (CT_CustomXmlPr) n;
		else if (CT_CustomXmlBlock.class.isInstance(n))
			customXml.add((CT_CustomXmlBlock) n);
		else if (CT_SdtBlock.class.isInstance(n))
			sdt.add((CT_SdtBlock) n);
		else if (CT_P.class.isInstance(n))
			p.add((CT_P) n);
		else if (CT_Tbl.class.isInstance(n))
			tbl.add((CT_Tbl) n);
		else if (CT_ProofErr.class.isInstance(n))
			proofErr.add((CT_ProofErr) n);
		else if (CT_PermStart.class.isInstance(n))
			permStart.add((CT_PermStart) n);
		else if (CT_Perm.class.isInstance(n))
			permEnd.add((CT_Perm) n);
		else if (CT_Bookmark.class.isInstance(n))
			bookmarkStart.add((CT_Bookmark) n);
		else if (CT_MarkupRange.class.isInstance(n)) {
			// A CT_MarkupRange whose tag is none of these five names is kept only in members; a
			// tag of moveToRangeEnd, for example, lands in moveToRangeEnd.
			if (n.getTagName().equals("bookmarkEnd"))
				bookmarkEnd.add((CT_MarkupRange) n);
			else if (n.getTagName().equals("moveFromRangeEnd"))
				moveFromRangeEnd.add((CT_MarkupRange) n);
			else if (n.getTagName().equals("moveToRangeEnd"))
				moveToRangeEnd.add((CT_MarkupRange) n);
			else if (n.getTagName().equals("commentRangeStart"))
				commentRangeStart.add((CT_MarkupRange) n);
			else if (n.getTagName().equals("commentRangeEnd"))
				commentRangeEnd.add((CT_MarkupRange) n);
		} else if (CT_MoveBookmark.class.isInstance(n)) {
			// Only these two tags are routed. Any other tag leaves the bookmark in members alone.
			if (n.getTagName().equals("moveFromRangeStart"))
				moveFromRangeStart.add((CT_MoveBookmark) n);
			else if (n.getTagName().equals("moveToRangeStart"))
				moveToRangeStart.add((CT_MoveBookmark) n);
		} else if (CT_TrackChange.class.isInstance(n)) {
			// Start markers of tracked custom XML ranges; the tag name picks one of four lists,
			// and an unknown tag matches none of them.
			if (n.getTagName().equals("customXmlInsRangeStart"))
				customXmlInsRangeStart.add((CT_TrackChange) n);
			else if (n.getTagName().equals("customXmlDelRangeStart"))
				customXmlDelRangeStart.add((CT_TrackChange) n);
			else if (n.getTagName().equals("customXmlMoveFromRangeStart"))
				customXmlMoveFromRangeStart.add((CT_TrackChange) n);
			else if (n.getTagName().equals("customXmlMoveToRangeStart"))
				customXmlMoveToRangeStart.add((CT_TrackChange) n);
		} else if (CT_Markup.class.isInstance(n)) {
			// The matching end markers, split by tag name the same way as the start markers above.
			if (n.getTagName().equals("customXmlInsRangeEnd"))
				customXmlInsRangeEnd.add((CT_Markup) n);
			else if (n.getTagName().equals("customXmlDelRangeEnd"))
				customXmlDelRangeEnd.add((CT_Markup) n);
			else if (n.getTagName().equals("customXmlMoveFromRangeEnd"))
				customXmlMoveFromRangeEnd.add((CT_Markup) n);
			else if (n.getTagName().equals("customXmlMoveToRangeEnd"))
				customXmlMoveToRangeEnd.add((CT_Markup) n);
		} else if (CT_RunTrackChange.class.isInstance(n)) {
			// ins, del, moveFrom and moveTo share one class and are told apart only by tag name.
			// An unmatched tag keeps the member in members only.
			if (n.getTagName().equals("ins"))
				ins.add((CT_RunTrackChange) n);
			else if (n.getTagName().equals("del"))
				del.add((CT_RunTrackChange) n);
			else if (n.getTagName().equals("moveFrom"))
				moveFrom.add((CT_RunTrackChange) n);
			else if (n.getTagName().equals("moveTo"))
				moveTo.add((CT_RunTrackChange) n);
		}

		else if (CT_OMathPara.class.isInstance(n))
			oMathPara.add((CT_OMathPara) n);
		else if (CT_OMath.class.isInstance(n))
			oMath.add((CT_OMath) n);

	}

	/**
	 * Returns a live iterator over the ordered list. An appendMember during iteration makes the
	 * next call to next throw ConcurrentModificationException, and removing through the iterator
	 * leaves the typed lists unchanged.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

}
