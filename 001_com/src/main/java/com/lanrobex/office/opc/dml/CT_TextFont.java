/*
 * Models a DrawingML text font element: public attribute fields plus an ordered list of child
 * elements. serialize writes a start tag in the DrawingML main namespace, the attributes, each
 * child in insertion order, and the end tag. Children are added through appendMember and read
 * through getMembers; isValidateMember rejects every member, and appendMember does not consult it.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_TextFont extends OfficeElement{

	private static final long serialVersionUID = -1L;

	@Nullable
	public String panose; 

	@Nullable
	public Byte pitchFamily = ITypeFormatter.ByteFormatter.valueOf("0"); 

	@Nullable
	public Byte charset = ITypeFormatter.ByteFormatter.valueOf("1"); 

	/**
	 * Has no default and starts null, so it must be set before serialize runs.
	 */
	@Nonnull
	public String typeface; 

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Stores the element without calling isValidateMember, so duplicates and any type are kept.
	 */
	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Returns false for any non-null member, so no child type is ever reported valid.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // a null member throws
		return false
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			CT_TextFont me = (CT_TextFont) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Attributes other than panose are written unconditionally, so a null one throws here,
			// and the catch below drops the rest of the element.
			serializer.attribute("", "typeface", me.typeface.toString());
			// panose is the one optional attribute here: when it is null it is left out instead of
			// failing.
			if (me.panose != null) {
				serializer.attribute("", "panose", me.panose.toString());
			}
			serializer.attribute("", "pitchFamily", me.pitchFamily.toString());
			serializer.attribute("", "charset", me.charset.toString());
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			// A failure, including a ClassCastException when elem is not a CT_TextFont, is printed
			// to standard error and not rethrown.
			System.err.println("CT_TextFont");
			System.err.println(te);
		}
	}

}
