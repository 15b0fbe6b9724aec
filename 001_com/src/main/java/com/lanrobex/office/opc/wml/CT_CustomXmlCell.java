/*
 * Represents a cell-level custom XML wrapper node. appendMember stores each child in an ordered
 * member list and, for most accepted types, also in a typed list or the customXmlPr field. The
 * target is chosen by class first, and by tag name for classes shared across several lists.
 * serialize opens the tag with an optional uri and a required element attribute, delegates to each
 * child's serialize in append order, then closes the tag. The typed lists are views only, since
 * output is built from the member list alone.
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
 * A cell-level custom XML element, written with its URI and element name.
 * Appended children are kept in order and also sorted into typed lists.
 */
@NotThreadSafe
public class CT_CustomXmlCell extends OfficeElement {

	@Nullable
	public String uri;
	@Nonnull
	public String element;
	/**
	 * Holds the last CT_CustomXmlPr appended. An earlier one is overwritten here but remains in
	 * members and is still serialized.
	 */
	public CT_CustomXmlPr customXmlPr;
	/**
	 * Filled with CT_Tc children in append order. The interleaving of tc with the other lists is
	 * recorded only in members.
	 */
	public List<CT_Tc> tc = new ArrayList<CT_Tc>();
	public List<CT_CustomXmlCell> customXml = new ArrayList<CT_CustomXmlCell>();
	public List<CT_SdtCell> sdt = new ArrayList<CT_SdtCell>();
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;
	public List<CT_Perm> permEnd;
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * One of five lists holding CT_MarkupRange, and the tag name decides which: bookmarkEnd goes
	 * here, while commentRangeStart goes to commentRangeStart.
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
	/**
	 * These four lists share CT_RunTrackChange and are told apart by tag name.
	 */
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
			// A wrong argument type throws ClassCastException before startTag runs, so the catch
			// logs it and writes nothing.
			CT_CustomXmlCell e2 = (CT_CustomXmlCell) e;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);

			// uri is optional and written only when set. element must be non-null here. Otherwise the
			// exception is only logged, and the element is left unfinished in the output.
			if (e2.uri != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri", e2.uri.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element", e2.element.toString());
			// Each child writes itself under its own tag name, in the order it was appended,
			// regardless of which typed list holds it.
			for (Iterator itr = e2.getMembers(); itr.hasNext();) {
				OfficeElement ocl = (OfficeElement) itr.next();
				ocl.serialize(ocl, s, ocl.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception ex) {
			// Errors reach standard error only and serialize returns normally, so a caller cannot
			// assume the XML was written completely.
			System.err.println("CT_CustomXmlCell");
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Accepts any child that is an instance of a listed class, including subclasses, and ignores
	 * the tag name. appendMember performs no check, so a caller that needs validation must call
	 * this first.
	 */
	@SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement e) {
		return CT_CustomXmlPr.class.isInstance(e)
				|| CT_Tc.class.isInstance(e)
				|| CT_CustomXmlCell.class.isInstance(e)
				|| CT_SdtCell.class.isInstance(e)
				|| CT_ProofErr.class.isInstance(e)
				|| CT_PermStart.class.isInstance(e)
				|| CT_Perm.class.isInstance(e) ||
				CT_Bookmark.class.isInstance(e)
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
		// Recorded first, so every child, even one that no typed list takes, is still written by
		// serialize.
		members.add(n);
		// The first matching class in the chain wins. If an earlier class is a supertype of a
		// later one, the later branch never sees those instances.
		if (CT_CustomXmlPr.class.isInstance(n))
			customXmlPr = (CT_CustomXmlPr) n;
		else if (CT_Tc.class.isInstance(n))
			tc.add((CT_Tc) n);
		else if (CT_CustomXmlCell.class.isInstance(n))
			customXml.add((CT_CustomXmlCell) n);
		else if (CT_SdtCell.class.isInstance(n))
			sdt.add((CT_SdtCell) n);
		else if (CT_Bookmark.class.isInstance(n))
			bookmarkStart.add((CT_Bookmark) n);
		else if (CT_MarkupRange.class.isInstance(n)) {
			// A tag name outside these five leaves the member in members only.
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
			// Only two tags are routed here. Any other tag keeps the bookmark in members alone.
			if (n.getTagName().equals("moveFromRangeStart"))
				moveFromRangeStart.add((CT_MoveBookmark) n);
			else if (n.getTagName().equals("moveToRangeStart"))
				moveToRangeStart.add((CT_MoveBookmark) n);
		} else if (CT_TrackChange.class.isInstance(n)) {
			// Start markers of tracked custom XML changes, split four ways by tag name.
			if (n.getTagName().equals("customXmlInsRangeStart"))
				customXmlInsRangeStart.add((CT_TrackChange) n);
			else if (n.getTagName().equals("customXmlDelRangeStart"))
				customXmlDelRangeStart.add((CT_TrackChange) n);
			else if (n.getTagName().equals("customXmlMoveFromRangeStart"))
				customXmlMoveFromRangeStart.add((CT_TrackChange) n);
			else if (n.getTagName().equals("customXmlMoveToRangeStart"))
				customXmlMoveToRangeStart.add((CT_TrackChange) n);
		} else if (CT_Markup.class.isInstance(n)) {
			// The matching end markers, split by tag name the same way.
			if (n.getTagName().equals("customXmlInsRangeEnd"))
				customXmlInsRangeEnd.add((CT_Markup) n);
			else if (n.getTagName().equals("customXmlDelRangeEnd"))
				customXmlDelRangeEnd.add((CT_Markup) n);
			else if (n.getTagName().equals("customXmlMoveFromRangeEnd"))
				customXmlMoveFromRangeEnd.add((CT_Markup) n);
			else if (n.getTagName().equals("customXmlMoveToRangeEnd"))
				customXmlMoveToRangeEnd.add((CT_Markup) n);
		} else if (CT_RunTrackChange.class.isInstance(n)) {
			// As with the range lists, an unrecognised tag name here files the member nowhere but
			// members.
			if (n.getTagName().equals("ins"))
				ins.add((CT_RunTrackChange) n);
			else if (n.getTagName().equals("del"))
				del.add((CT_RunTrackChange) n);
			else if (n.getTagName().equals("moveFrom"))
				moveFrom.add((CT_RunTrackChange) n);
			else if (n.getTagName().equals("moveTo"))
				moveTo.add((CT_RunTrackChange) n);
		} else if (CT_OMathPara.class.isInstance(n))
			oMathPara.add((CT_OMathPara) n);
		else if (CT_OMath.class.isInstance(n))
			oMath.add((CT_OMath) n);

	}

	/**
	 * Iterates the live member list. Appending during iteration makes the iterator fail on its
	 * next step, and Iterator.remove does not touch the typed lists.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

}
