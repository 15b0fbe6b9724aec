/*
 * Records one revision of paragraph-mark run properties: the id, author and optional date
 * attributes, plus child elements in append order. appendMember keeps every child and points rPr
 * at a CT_ParaRPrOriginal child. serialize writes the attributes first and then each child in
 * turn.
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
public class CT_ParaRPrChange extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Original Run Properties Before Revision
	 */
	@Nonnull
	public CT_ParaRPrOriginal rPr;

	/**
	 * Author
	 */
	@Nonnull
	public String author;

	/**
	 * Date
	 */
	@Nullable
	public String date;

	/**
	 * Unique ID
	 */
	@Nonnull
	public String id;

	/**
	 * Children in append order, and the only source for serialize. Setting rPr directly does not
	 * add it here.
	 */
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// Only a CT_ParaRPrOriginal sets rPr. Any other member is still listed and written.
		if (CT_ParaRPrOriginal.class.isInstance(member)) {
			rPr = (CT_ParaRPrOriginal) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		return false
		     ||CT_ParaRPrOriginal.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String tagName) {
		try {
			CT_ParaRPrChange temp = (CT_ParaRPrChange) elem;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName); 
			// id and author are dereferenced without a check. If either is null, the exception is
			// caught below after the start tag has already been written.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", temp.id.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", temp.author.toString());
			// date is optional
			if (temp.date != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", temp.date.toString());
			}
			Iterator<OfficeElement> it = temp.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName); 
		} catch (Exception e) {
			System.err.println("CT_ParaRPrChange");
			System.err.println(e);
		}
	}
}
