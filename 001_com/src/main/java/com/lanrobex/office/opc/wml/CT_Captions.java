/*
 * Acts as a container element that has no attributes of its own and writes only its children, in
 * append order, between a start tag and end tag named by the caller.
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
public class CT_Captions extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_Captions() {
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
		// Accepts a CT_Caption, a CT_AutoCaptions, or any subclass of either; a null elem throws
		// NullPointerException. appendMember does not call this, so the list may hold other types.
		return CT_Caption.class.isAssignableFrom(elem.getClass()) || CT_AutoCaptions.class.isAssignableFrom(elem.getClass());
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_Captions obj = (CT_Captions) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			// Failures are printed to stderr and not rethrown.
			System.err.println("CT_Captions");
			System.err.println(e);
		}
	}
}
