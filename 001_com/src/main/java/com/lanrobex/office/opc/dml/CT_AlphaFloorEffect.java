/*
 * Holds an ordered list of child elements and writes them as one DrawingML element with no
 * attributes. The output is the start tag, each child serialized under its own tag name in
 * insertion order, and then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Alpha Floor Effect.
 */
@NotThreadSafe
public class CT_AlphaFloorEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AlphaFloorEffect() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every member type; appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AlphaFloorEffect item = (CT_AlphaFloorEffect) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			// Exceptions are printed to standard error and not rethrown, so the caller returns
			// normally even if the end tag was never written.
			System.err.println("CT_AlphaFloorEffect");
			System.err.println(e);
		}
	}
}
