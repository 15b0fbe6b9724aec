/*
 * Writes an element with two required attributes, name and then val, followed by any appended
 * children in append order. isValidateMember accepts no child type, and appendMember adds children
 * without checking it.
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
public class CT_DocVar extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Inside serialize this field is read as elem.name, because the parameter called name there is
	 * the tag name and hides the field.
	 */
	@Nonnull
	public String name;
	@Nonnull
	public String val;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocVar() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Returns false for every non-null element; for null, getClass throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			CT_DocVar elem = (CT_DocVar) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Neither attribute is null-checked, so a null name or val throws after the start tag
			// is written, and the catch reports it.
			prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", elem.name.toString());
			prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", elem.val.toString());
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			// The tag is closed with the parameter, the tag name, not with the name attribute
			// field.
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_DocVar");
			System.err.println(e);
		}
	}

}
