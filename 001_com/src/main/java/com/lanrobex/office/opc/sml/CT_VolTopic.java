/*
 * Holds an attribute t, which starts from the formatter's parse of the literal "n", and a list of
 * children, and writes them as one spreadsheetml element. serialize writes t, then each child in
 * append order, so ST_XstringType and CT_VolTopicRef children come out exactly in the order they
 * were appended.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_VolTopic extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public String t = ITypeFormatter.StringFormatter.valueOf("n");
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		java.lang.Class<ST_XstringType> clazz = ST_XstringType.class;
			// Accepts ST_XstringType and CT_VolTopicRef instances, subclasses included; anything
			// else, and null, is rejected.
			return clazz.isInstance(member) || ST_XstringType.class.isInstance(member) || CT_VolTopicRef.class.isInstance(member);

	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_VolTopic elem = (CT_VolTopic)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// t is written unconditionally; a null t throws and the catch leaves the tag open.
			serializer.attribute("", "t", elem.t.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			java.lang.System.err.println("CT_VolTopic");
			java.lang.System.err.println(e);
		}
	}
}
