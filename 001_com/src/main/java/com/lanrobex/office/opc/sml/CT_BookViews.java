/*
 * Holds an ordered list of view elements and writes them inside one element with no namespace on
 * its tag, each child under its own tag name; any exception is printed to standard error.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BookViews extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// True only for CT_BookView instances, including subclasses; null gives false, and
		// appendMember does not use this check.
		return CT_BookView.class.isInstance(obj);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_BookViews obj = (CT_BookViews) o;
			serializer.startTag(null, tag);
			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag(null, tag);
		} catch (Exception e) {
			System.err.println("CT_BookViews");
			System.err.println(e);
		}
	}
}
