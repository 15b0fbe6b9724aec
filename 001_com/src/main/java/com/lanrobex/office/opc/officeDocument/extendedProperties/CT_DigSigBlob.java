/*
 * Collects child elements in insertion order and writes them inside one element in the
 * extended-properties namespace. isValidateMember accepts only base64BinaryType or its subclasses,
 * but appendMember does not call it, so callers that need the rule must check first.
 */
package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.base64BinaryType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DigSigBlob extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_DigSigBlob() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| base64BinaryType.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_DigSigBlob doc=(CT_DigSigBlob)pDocument;
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", tagName);

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", tagName);

		}catch (Exception e){
			// Failures are printed to standard error and swallowed, so the caller is not told; if
			// the failure came after startTag, the closing tag is never written.
			System.err.println("CT_DigSigBlob");
			System.err.println(e);
		}
	}
}
