/*
 * Models one border side as an optional style string and ordered child elements, written as one
 * element with no namespace on its tag. The children follow the style, each under its own tag
 * name. Exceptions are printed to standard error.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_BorderPr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nullable
	public java.lang.String style = ITypeFormatter.StringFormatter.valueOf("none");

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// True only for CT_Color instances, including subclasses; null gives false.
		return CT_Color.class.isInstance(obj);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_BorderPr obj = (CT_BorderPr) o;
			serializer.startTag(null, tag);
			// equals is case-sensitive: "thin" writes style="thin", "none" writes nothing, and
			// "None" is written as given.
			if (style != null && !style.equals("none")) {
				serializer.attribute("", "style", obj.style.toString());
			}
			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag(null, tag);
		} catch (Exception e) {
			System.err.println("CT_BorderPr");
			System.err.println(e);
		}
	}

}
