/*
 * Models a diagram description with a language and a text value as attributes. serialize writes
 * both inside a tag in the diagram namespace, followed by any appended children, and rethrows
 * failures as RuntimeException.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Description extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Defaults to the formatter's value for an empty string and is always written as the lang
	 * attribute.
	 */
	@Nullable
	public String lang = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * Has no default; serialize calls toString on it, so it must be set first.
	 */
	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every argument, so no child type is valid; a null member throws
	 * NullPointerException at getClass before the return.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// The argument, not this, is the element written; it must be a CT_Description.
			CT_Description part = (CT_Description) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			// lang is written before val, and both must precede any child content.
			serializer.attribute("", "lang", part.lang.toString());
			serializer.attribute("", "val", part.val.toString());

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			// appendMember does not check isValidateMember, so any appended child is still written
			// here.
			while (iter.hasNext()) {
				officeElement = iter.next();
				officeElement.serialize(officeElement, serializer,
						officeElement.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

		} catch (Exception e) {
			// Errors are printed and then passed on to the caller.
			System.err.println("CT_Description");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}
}
