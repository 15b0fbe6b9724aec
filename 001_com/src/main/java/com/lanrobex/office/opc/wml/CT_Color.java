/*
 * Holds one color setting as a required val string plus three optional theme attributes, together
 * with an ordered list of child elements, and writes all of it as a single element in the
 * WordprocessingML main namespace. Callers fill the public fields and call appendMember; serialize
 * then opens the tag, writes the attributes, lets each child serialize itself in insertion order,
 * and closes the tag. The member list is an unsynchronized LinkedList used by appendMember,
 * getMembers and serialize, so these calls must not overlap across threads.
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
public class CT_Color extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * val is written unconditionally, so it must be set before serialize is called.
	 */
	@Nonnull
	public String val;
	@Nullable
	public String themeColor;
	@Nullable
	public String themeTint;
	@Nullable
	public String themeShade;
	public CT_Color() {
	}
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns a live iterator over the member list, so an append made while iterating makes the
	 * next step of that iterator throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			// A ClassCastException here, or a NullPointerException from the val attribute below, is
			// caught by the handler and only printed to System.err, so the caller never learns of
			// it.
			CT_Color ctColor = (CT_Color)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"val",
						ctColor.val.toString());
					// The optional themeColor, themeTint and themeShade attributes are written
					// only when they are set.
					if (ctColor.themeColor != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeColor",
							ctColor.themeColor.toString());
					if (ctColor.themeTint != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeTint",
							ctColor.themeTint.toString());
					if (ctColor.themeShade != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeShade",
							ctColor.themeShade.toString());
Iterator<OfficeElement> iterator = ctColor.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_Color");
			System.err.println(e);
			}
	}
}
