/*
 * Holds one error value in the string field unnamed, plus an ordered list of child elements, and
 * writes them as a single XML element. serialize opens the tag in the docPropsVTypes namespace,
 * writes unnamed as an attribute, serializes each child in append order and then closes the tag.
 * Unlike its siblings, it rethrows any failure as a RuntimeException after printing it.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_ErrorType extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * The constructor does not set this field, so it starts null; it must be set before serialize,
	 * or toString throws NullPointerException.
	 */
	@Nonnull
	public String unnamed;

	@Nonnull
	private List<OfficeElement> members;

	public ST_ErrorType() {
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
	 * Returns false for every member, and the getClass call still throws NullPointerException when
	 * the member is null.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			// The element written is the one passed in, not this object; passing any other class
			// throws ClassCastException, which the catch below prints and rethrows.
			ST_ErrorType doc=(ST_ErrorType)pDocument;
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", tagName);
				serializer.attribute("", "unnamed", doc.unnamed.toString());

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", tagName);

		}catch (Exception e){
			System.err.println("ST_ErrorType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
