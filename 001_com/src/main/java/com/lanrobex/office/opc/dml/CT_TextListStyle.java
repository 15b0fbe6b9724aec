/*
 * Models a DrawingML list-style element: an ordered list of child elements and no attributes.
 * serialize writes the namespaced start tag, hands each child to its own serialize in insertion
 * order, and closes the tag. A failure anywhere is printed to standard error instead of
 * propagating. isValidateMember describes which children fit, but appendMember does not consult
 * it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextListStyle extends OfficeElement{

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Accepts CT_TextParagraphProperties and CT_OfficeArtExtensionList instances, subclasses
	 * included because isInstance is used; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			CT_TextListStyle me = (CT_TextListStyle) elem;
			// The element name comes from the caller, so this class can be written under any tag
			// name in the DrawingML main namespace.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			// An exception that reaches this point ends the element early, so its end tag is not
			// written.
			System.err.println("CT_TextListStyle");
			System.err.println(te);
		}
	}

}
