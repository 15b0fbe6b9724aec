/*
 * Models a schema entry as four optional string attributes plus an ordered list of child elements,
 * and writes it as one XML element through an XmlPull serializer. Callers set the public fields
 * and add children with appendMember, then call serialize. serialize emits the start tag in the
 * schemaLibrary namespace, then the non-null attributes, then each child in insertion order under
 * the child's own tag name, then the end tag. Errors during writing are printed to standard error,
 * not thrown.
 */
package com.lanrobex.office.opc.schemaLibrary;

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
public class CT_Schema extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * uri is the only attribute field given an initial value; the other three start null and are
	 * left out of the output until assigned.
	 */
	@Nullable
	public java.lang.String uri = ITypeFormatter.StringFormatter.valueOf("");

	@Nullable
	public java.lang.String manifestLocation;

	@Nullable
	public java.lang.String schemaLocation;

	@Nullable
	public java.lang.String schemaLanguage;

	/**
	 * Children are kept in insertion order, which is the order serialize writes them; appendMember
	 * adds without consulting isValidateMember.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns false for any non-null element, so this check accepts no member type.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			// An argument that is not a CT_Schema throws ClassCastException here, before anything
			// is written, and the catch below reports it.
			CT_Schema obj = (CT_Schema) o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/schemaLibrary/2006/main", tag);

			// An attribute whose field is null is omitted.
			if (obj.uri != null)
				serializer.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
						"uri", obj.uri.toString());
			if (obj.manifestLocation != null)
				serializer.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
						"manifestLocation", obj.manifestLocation.toString());
			if (obj.schemaLocation != null)
				serializer.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
						"schemaLocation", obj.schemaLocation.toString());
			if (obj.schemaLanguage != null)
				serializer.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
						"schemaLanguage", obj.schemaLanguage.toString());

			// Children come after all attributes because the XmlPull serializer accepts attributes
			// only before any content of the open element.
			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
					tag);
		} catch (Exception e) {
			// The failure is printed with the class name first and is not passed on, so the caller
			// cannot tell whether the element was written in full.
			System.err.println("CT_Schema");
			System.err.println(e);
		}
	}

}
