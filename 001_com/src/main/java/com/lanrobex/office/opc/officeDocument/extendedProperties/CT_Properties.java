/*
 * Builds an element of ordered child properties whose own tag has no namespace. serialize opens
 * the tag and declares the extended-properties namespace as the default. It binds the vt prefix to
 * docPropsVTypes, then serializes each child under its own tag name in the order appended, and
 * closes the tag.
 */
package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.intType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Properties extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Properties() {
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
	 * Accepts a member whose runtime class is stringType, intType, booleanType, CT_VectorVariant,
	 * CT_VectorLpstr or CT_DigSigBlob, or a subclass of one, and the chain stops at the first
	 * match. A null member throws NullPointerException at getClass.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| stringType.class.isAssignableFrom(rtti)
				|| stringType.class.isAssignableFrom(rtti)
				|| stringType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| stringType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| booleanType.class.isAssignableFrom(rtti)
				|| CT_VectorVariant.class.isAssignableFrom(rtti)
				|| CT_VectorLpstr.class.isAssignableFrom(rtti)
				|| booleanType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				|| booleanType.class.isAssignableFrom(rtti)
				|| stringType.class.isAssignableFrom(rtti)
				|| CT_VectorVariant.class.isAssignableFrom(rtti)
				|| booleanType.class.isAssignableFrom(rtti)
				|| CT_DigSigBlob.class.isAssignableFrom(rtti)
				|| stringType.class.isAssignableFrom(rtti)
				|| stringType.class.isAssignableFrom(rtti)
				|| intType.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_Properties doc=(CT_Properties)pDocument;
				serializer.startTag("", tagName);
				// The declarations go in as plain attributes straight after startTag, because
				// XmlSerializer accepts attributes only before any child content is written.
				serializer.attribute("", "xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
				serializer.attribute("", "xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("", tagName);

		}catch (Exception e){
			// Exceptions are printed and not rethrown, so a partly written element can be left
			// open in the output.
			System.err.println("CT_Properties");
			System.err.println(e);
		}
	}
}
