package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A control element. It represents an embedded object that is linked through a
 * relationship id; its name and shape id are written as attributes.
 */
@NotThreadSafe
public class CT_Control extends OfficeElement {

	@Nullable
	public String id;
	@Nullable
	public String name;

	@Nullable
	public String shapeid;

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String n) {
		try {
			CT_Control e2 = (CT_Control) e;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);

			// Attributes must be written before any child so they attach to the start tag. A null
			// name, shapeid or id is not written.
			if (e2.name != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", e2.name.toString());
			if (e2.shapeid != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeid", e2.shapeid.toString());
			if (e2.id != null)
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
						e2.id.toString());
			// Children are written in the order they were appended, each under its own tag name.
			for (Iterator itr = e2.getMembers(); itr.hasNext();) {
				OfficeElement ocl = (OfficeElement) itr.next();
				ocl.serialize(ocl, s, ocl.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception ex) {
			// Failures are only printed to stderr. The caller gets no exception, and the output
			// may be left with an unclosed start tag.
			System.err.println("CT_Control");
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> cls = e.getClass();

		return false;
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member);

	}

	/**
	 * The iterator walks the live list, so appending a member while iterating fails fast.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

}
