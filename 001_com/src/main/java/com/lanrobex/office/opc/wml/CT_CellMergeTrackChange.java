/*
 * Holds the identifier, author and optional date and vertical-merge values of one change record,
 * plus ordered child elements. serialize writes them as a single WordprocessingML element through
 * an XmlSerializer.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CellMergeTrackChange extends OfficeElement{
	/**
	 * Track Change Identifier
	 */
	@Nonnull
	public String id;
	/**
	 * Author
	 */
	@Nonnull
	public String author;
	/**
	 * Date and Time of Annotation
	 */
	@Nullable
	public String date;
	/**
	 * Vertical Merge State
	 */
	@Nullable
	public String vMerge;
	/**
	 * Original Vertical Merge State
	 */
	@Nullable
	public String vMergeOrig;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Starts with an empty child list. The public fields stay null until the caller sets them, and
	 * id and author must be set before serialize.
	 */
	public CT_CellMergeTrackChange() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		// Returns false for every non-null element, and appendMember does not consult it.
		return false;
	}

	/**
	 * Writes id, author, date, vMerge and vMergeOrig in that order, all in the WordprocessingML
	 * namespace. The fields declared nullable are written only when they are set.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_CellMergeTrackChange obj = (CT_CellMergeTrackChange) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// A null id or author throws NullPointerException here; the catch prints it, and the
			// output keeps an open start tag with whatever attributes were written before the
			// failure.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", obj.id.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", obj.author.toString());
			if (obj.date != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", obj.date.toString());
			}
			if (obj.vMerge != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vMerge", obj.vMerge.toString());
			}
			if (obj.vMergeOrig != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vMergeOrig", obj.vMergeOrig.toString());
			}
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				// Each child is written under its own tag name, nested inside this element, in the
				// order appendMember added them.
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			// The exception is printed with the class name and swallowed, so callers cannot tell
			// the element is incomplete.
			System.err.println("CT_CellMergeTrackChange");
			System.err.println(e);
		}
	}
}
