/*
 * Builds one spreadsheetml-namespaced element carrying a ref attribute and any number of child
 * elements. It writes them through an XmlPull serializer in a fixed order: start tag, ref, each
 * child in insertion order under its own tag name, end tag. Failures are printed to standard
 * error.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AutoFilter extends OfficeElement {

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// The three type tests below receive oc, the member's Class object, not the member; a null
		// member throws from getClass.
		Class oc = obj.getClass();
		return CT_FilterColumn.class.isInstance(oc)
				|| CT_SortState.class.isInstance(oc)
				|| CT_ExtensionList.class.isInstance(oc);
	}

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	@Nullable
	public java.lang.String ref;

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tag) {
		try {
			CT_AutoFilter obj = (CT_AutoFilter) o;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// ref is written with no null check and in the empty namespace; a null ref throws
			// NullPointerException here, the catch prints it, and the children and end tag are not
			// written.
			serializer.attribute("", "ref", obj.ref.toString());

			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch (Exception e) {
			System.err.println("CT_AutoFilter");
			System.err.println(e);
		}
	}

}
