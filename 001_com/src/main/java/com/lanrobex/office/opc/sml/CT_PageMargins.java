/*
 * Holds six margin values and a child list and writes them as one element. Unlike most of its
 * siblings, the tag is opened with no namespace. The six attributes follow in the fixed order
 * left, right, top, bottom, header, footer, and then come the children.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PageMargins extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * None of the six doubles has a default, so all start null. Written values come from the
	 * object passed to serialize and are formatted by Double.toString, so 0.75 becomes "0.75" and
	 * 1 becomes "1.0".
	 */
	@Nonnull
	public Double left;
	@Nonnull
	public Double right;
	@Nonnull
	public Double top;
	@Nonnull
	public Double bottom;
	@Nonnull
	public Double header;
	@Nonnull
	public Double footer;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// fails on a null member
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			CT_PageMargins object = (CT_PageMargins) obj;
			// This null namespace must match the one passed to endTag below, because XmlSerializer
			// requires each end tag to match its start tag.
			s.startTag(null, name);
			{
				// left
				if ( left != null )
{
				s.attribute("", "left", object.left.toString());
}
			}
			{
				// right
				if ( right != null )
{
				s.attribute("", "right", object.right.toString());
}
			}
			{
				// top
				if ( top != null )
{
				s.attribute("", "top", object.top.toString());
}
			}
			{
				// bottom
				if ( bottom != null )
{
				s.attribute("", "bottom", object.bottom.toString());
}
			}
			{
				// header
				if ( header != null )
{
				s.attribute("", "header", object.header.toString());
}
			}
			{
				// footer
				if ( footer != null )
{
				s.attribute("", "footer", object.footer.toString());
}
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag(null, name);
		} catch (Exception ex) {
			System.err.println("CT_PageMargins");
			System.err.println(ex);
		}
	}
}
