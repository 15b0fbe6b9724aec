/*
 * Writes an Office-namespace clip path element with an optional v attribute, followed by any child
 * elements in insertion order. isValidateMember accepts nothing, while appendMember stores
 * anything.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for CT_ClipPath
 *
 */

@NotThreadSafe
public class CT_ClipPath extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public
	@Nonnull
	java.lang.String v;
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_ClipPath self = (CT_ClipPath) obj;
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// The attribute is written with the Office namespace URI, so the output carries it as
			// a namespaced attribute rather than a bare one.
			if (self.v != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "v", self.v.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			System.err.println("CT_ClipPath");
			System.err.println(e);
		}
	}
}
