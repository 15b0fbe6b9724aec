/*
 * Holds a section start-type element with one optional val attribute, and writes it as an
 * empty-bodied XmlPull element unless children were appended.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Section Start Type
 */
@NotThreadSafe
public class CT_SectType extends OfficeElement {
	@Nullable
	public String val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_SectType() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);

	}

	private static final long serialVersionUID = -1L;

	/**
	 * Returns false for every child. appendMember still stores whatever it is given, and serialize
	 * writes those children inside the element.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SectType object_tmp = (CT_SectType) object;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// val is optional
			if (object_tmp.val != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", object_tmp.val.toString());
			}
			
			Iterator<OfficeElement> it = object_tmp.getMembers();
			while (it.hasNext()) {
				OfficeElement vit = it.next();
				vit.serialize(vit, serializer, vit.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Failures, including a wrong argument type, are printed to standard error and not
			// rethrown, so the caller returns normally.
			System.err.println("CT_SectType");
			System.err.println(e);
		}
	}

}
