/*
 * Models a DrawingML paragraph as an ordered list of children: paragraph properties, text runs,
 * line breaks, fields and character properties. serialize writes the namespaced start tag, lets
 * each child write itself in insertion order, and then closes the tag, so output order matches
 * append order.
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
public class CT_TextParagraph extends OfficeElement{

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
	 * Lists the child classes a paragraph accepts; isInstance also admits subclasses and returns
	 * false for null. appendMember does not call this, so callers that need the restriction must
	 * check before appending.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false||
		CT_TextParagraphProperties.class.isInstance(member)||
		CT_RegularTextRun.class.isInstance(member)||
		CT_TextLineBreak.class.isInstance(member)||
		CT_TextField.class.isInstance(member)||
		CT_TextCharacterProperties.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			// The cast comes first, so a wrong elem type fails before any output is written.
			CT_TextParagraph me = (CT_TextParagraph) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			System.err.println("CT_TextParagraph");
			System.err.println(te);
		}
	}

}
