/*
 * Models a font family setting as one required integer val with no accepted child elements,
 * written as a SpreadsheetML element. serialize writes val through BigInteger.toString, then any
 * appended children, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FontFamily extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Required, because serialize calls toString on it without a null check; if it is unset the
	 * call throws, and the error is only printed.
	 */
	@Nonnull
	public BigInteger val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// throws on null; no child elements are allowed
		member.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_FontFamily anElement = (CT_FontFamily) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "val",	((anElement.val).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Output from a failed call can stop right after the start tag, since the exception is
			// caught here and the method returns normally.
			System.err.println("CT_FontFamily");
			System.err.println(e);
		}
	}
	
}
