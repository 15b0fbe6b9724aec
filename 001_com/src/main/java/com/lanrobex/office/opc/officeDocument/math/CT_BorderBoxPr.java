/*
 * Holds child elements and writes them inside one element in the math namespace, in the order they
 * were appended. Under isValidateMember the allowed children are CT_OnOff and CT_CtrlPr types. Any
 * number of CT_OnOff members can be held, since neither the count nor the order is checked.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BorderBoxPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_BorderBoxPr() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	/**
	 * The result depends only on whether the runtime class is CT_OnOff, CT_CtrlPr or a subclass of
	 * either, and the chain stops at the first true test.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_OnOff.class.isAssignableFrom(rtti)
				|| CT_CtrlPr.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_BorderBoxPr doc=(CT_BorderBoxPr)pDocument;
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		}catch (Exception e){
			// Errors are printed, not rethrown, so the caller cannot tell a failed write from a
			// good one.
			System.err.println("CT_BorderBoxPr");
			System.err.println(e);
		}
	}
}
