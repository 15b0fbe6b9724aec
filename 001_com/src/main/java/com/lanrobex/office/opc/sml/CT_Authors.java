/*
 * Collects child elements in order and writes them between one start tag and one end tag. Each
 * child's output is left to that child's own serialize, called with the tag name the child
 * reports. Exceptions are printed to standard error after the class name and are not rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Author list written in the spreadsheetml main namespace.
 */
@NotThreadSafe
public class CT_Authors extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * The test is made against the member's Class object rather than the member itself, and a null
	 * member throws from getClass before the test runs.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return ST_XstringType.class.isInstance(obj.getClass());
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tag) {
		try {
			CT_Authors obj = (CT_Authors) o;
			// The spreadsheetml namespace is used for both the start tag and the end tag, so the two
			// tags match.
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

			Iterator<OfficeElement> iter;
			OfficeElement oe;
			// Children are written in the order appendMember added them; this method does no
			// filtering by type.
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch (Exception e) {
			System.err.println("CT_Authors");
			System.err.println(e);
		}
	}

}
