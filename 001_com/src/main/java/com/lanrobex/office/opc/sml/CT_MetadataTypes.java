/*
 * Writes a SpreadsheetML container element in the main namespace, carrying a count attribute,
 * followed by its child elements in append order. isValidateMember reports whether a child is a
 * CT_MetadataType, but appendMember does not consult it, so the check only matters to callers that
 * use it. Errors while writing are printed to standard error and not rethrown.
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

/**
 * Container of {@link CT_MetadataType} elements.
 * 
 */
@NotThreadSafe
public class CT_MetadataTypes extends OfficeElement {

	// _________Methods(for elements)_________
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns true when member is a {@link CT_MetadataType}. A null member yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_MetadataType.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {
		try {

			CT_MetadataTypes _ele = (CT_MetadataTypes) e;

			String spreadmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// count is written exactly as stored and is never computed from members. With three
			// appended children and count left alone, the element still says count="0". A null
			// count throws NullPointerException right after the start tag.
			serializer.startTag(spreadmlns, eleName);

			// format attributte
			serializer.attribute("", "count", _ele.count.toString());

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			// Children follow the count attribute, each written by its own serialize under the
			// name from its getTagName.
			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(spreadmlns, eleName);

		} catch (Exception _e) {
			// The error is printed and swallowed, so the caller cannot tell a partial element from
			// a complete one.
			System.err.println("CT_MetadataTypes");
			System.err.println(_e);

		}
	}

	// _________Properties(elements)_________
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");

	// _________Properties (members)_________
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

}
