/*
 * Writes one element with no namespace on its tag, carrying a single boolean val attribute. Any
 * appended children follow, each under its own tag name. Exceptions are printed to standard error.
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
public class CT_BooleanProperty extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nullable
	public java.lang.Boolean val = ITypeFormatter.BooleanFormatter.valueOf("true");

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns false for every non-null element, so this check accepts no member type; appendMember
	 * adds members without calling it.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_BooleanProperty obj = (CT_BooleanProperty) o;
			// A null namespace makes XmlPull write the tag without a prefix.
			serializer.startTag(null, tag);
			// The attribute is written as "1" when val is true and "0" when it is false. A null val
			// produces an element with no attribute.
			if (val != null) {
				serializer.attribute("", "val", val ? "1" : "0");
			}
			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag(null, tag);
		} catch (Exception e) {
			System.err.println("CT_BooleanProperty");
			System.err.println(e);
		}
	}

}
