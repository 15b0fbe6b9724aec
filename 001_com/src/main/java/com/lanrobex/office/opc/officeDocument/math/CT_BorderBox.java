/*
 * Collects children, which isValidateMember limits to CT_BorderBoxPr and CT_OMathArg, and
 * serializes them inside one math-namespace element. The tagName argument names only the outer
 * element, and each child's name comes from its own getTagName, so this class never chooses its
 * children's tags.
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
public class CT_BorderBox extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_BorderBox() {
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
	 * Accepts CT_BorderBoxPr, CT_OMathArg or a subclass; a null member throws NullPointerException
	 * at getClass.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| CT_BorderBoxPr.class.isAssignableFrom(rtti)
				|| CT_OMathArg.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_BorderBox doc=(CT_BorderBox)pDocument;
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		}catch (Exception e){
			// Any failure is printed and swallowed, including the ClassCastException thrown when
			// pDocument is not a CT_BorderBox.
			System.err.println("CT_BorderBox");
			System.err.println(e);
		}
	}
}
