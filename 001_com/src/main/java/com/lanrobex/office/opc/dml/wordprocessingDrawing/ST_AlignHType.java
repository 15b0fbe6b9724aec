/*
 * Writes a single element whose text content is the horizontal alignment string held in val, in
 * the wordprocessingDrawing namespace. serialize opens the tag the caller names, writes val as
 * text, then any appended children, and closes the tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_AlignHType extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Stays empty unless appendMember is called; serialize writes whatever it holds after the
	 * text.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nonnull
	public String val;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement aMember) {
		members.add(aMember);

	}

	/**
	 * Returns false for every member; appendMember still adds whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag) {

		try {
			ST_AlignHType object = (ST_AlignHType) e;

			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

			java.util.Iterator<OfficeElement> k;

			s.startTag(namespace, tag);

			// align must have
			s.text(object.val.toString());

			// Any children come after the text, in append order.
			k = object.getMembers();
			while (k.hasNext()) {
				OfficeElement member = k.next();
				member.serialize(member, s, member.getTagName());
			}
			s.endTag(namespace, tag);
		} catch (Exception ex) {
			// A null val throws inside the try and is only reported here, not rethrown.
			System.err.println("ST_AlignHType");
			System.err.println(ex);
		}

	}
}
