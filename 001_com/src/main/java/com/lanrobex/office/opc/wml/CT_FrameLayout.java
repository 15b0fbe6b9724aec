/*
 * Writes one WordprocessingML element whose required val attribute comes from the public field,
 * followed by any appended children in insertion order. Each child writes itself under its own tag
 * name. A failure is printed to standard error and then rethrown as a RuntimeException, so the
 * caller sees it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FrameLayout extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * The caller must set this before calling serialize, because the field has no default value.
	 */
	@Nonnull
	public String val;

	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz = member.getClass();
		boolean ret = false;
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_FrameLayout obj = (CT_FrameLayout)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				// A null val throws here, which skips the children and the end tag and goes
				// straight to the catch.
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
	
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			System.err.println("CT_FrameLayout");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
