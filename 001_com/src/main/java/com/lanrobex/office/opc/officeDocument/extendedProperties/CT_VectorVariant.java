/*
 * Holds an ordered list of child elements and writes them, each under its own tag name, inside a
 * single element named by the given tagName. Members are appended without checks, and
 * isValidateMember is a separate test that callers run themselves.
 */
package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.docPropsVTypes.CT_Vector;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Wraps a vector of variants. Like CT_VectorLpstr, its tag is in the extended-properties namespace.
 */
@NotThreadSafe
public class CT_VectorVariant extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_VectorVariant() {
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
	 * Returns true only for CT_Vector or a subclass of it, judged by the member's runtime class; a
	 * null member throws NullPointerException.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| CT_Vector.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_VectorVariant doc=(CT_VectorVariant)pDocument;
				// Start and end tags both use the extended-properties namespace; changing one without the other
				// breaks tag matching.
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", tagName);

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				// Each child is passed itself as pDocument, which matches the pattern in these
				// classes where serialize writes the element it is given rather than this.
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", tagName);


		}catch (Exception e){
			System.err.println("CT_VectorVariant");
			System.err.println(e);
		}
	}
}
