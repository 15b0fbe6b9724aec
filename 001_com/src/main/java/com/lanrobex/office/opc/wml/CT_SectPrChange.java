/*
 * Holds a section-properties change record, made of an id, an author, an optional date and a
 * CT_SectPrBase child, and writes it through an XmlPull serializer. Children go in through
 * appendMember and come out in that order after the three attributes.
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

@NotThreadSafe
public class CT_SectPrChange extends OfficeElement {

	/**
	 * Written unconditionally, so a null author makes serialize throw.
	 */
	@Nonnull
	public String author;

	@Nullable
	public String date;

	/**
	 * Written unconditionally before author, so a null id makes serialize throw before any
	 * attribute is written.
	 */
	@Nonnull
	public String id;

	public CT_SectPrBase sectPr;

	@Nonnull
	private List<OfficeElement> members;

	public CT_SectPrChange() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Any child is appended and later written, but only a CT_SectPrBase also sets sectPr. A second
	 * one replaces the first in the field, while both stay in the list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		if (CT_SectPrBase.class.isInstance(member)) {
			sectPr = (CT_SectPrBase) member;
		}

	}

	private static final long serialVersionUID = -1L;

	public boolean isValidateMember(OfficeElement member) {
		return CT_SectPrBase.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SectPrChange object_tmp = (CT_SectPrChange) object;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", object_tmp.id.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", object_tmp.author.toString());
			// date is optional
			if (object_tmp.date != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", object_tmp.date.toString());
			}
			
			Iterator<OfficeElement> it = object_tmp.getMembers();
			while (it.hasNext()) {
				OfficeElement vit = it.next();
				vit.serialize(vit, serializer, vit.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Unlike the section-property classes, a failure here is printed and then rethrown as
			// RuntimeException, so a null id or author stops the caller. The start tag has already
			// been emitted at that point.
			System.err.println("CT_SectPrChange");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
