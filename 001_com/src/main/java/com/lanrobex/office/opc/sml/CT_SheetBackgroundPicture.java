/*
 * Holds the required relationship id for a sheet background picture and writes it as one element
 * in the SpreadsheetML namespace. serialize opens the tag with the namespace constant and writes
 * id as an attribute under the relationships namespace. It then writes each appended child in
 * insertion order and closes the tag with the same namespace. Any failure is printed to stderr and
 * rethrown as a RuntimeException.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <complexType name="CT_SheetBackgroundPicture">
 * <p>
 * <attribute ref="r:id" use="required"/>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetBackgroundPicture extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String id;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<OfficeElement> memberClass = (Class<OfficeElement>) member.getClass();
		boolean result = false;
		return result;
	}

	/**
	 * Passed as the namespace argument of attribute, so the serializer picks or looks up the
	 * prefix for the id attribute instead of the name carrying one.
	 */
	private static final String RELATIONSHIPS_URL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String OPENXML_NAMESPACE_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetBackgroundPicture v = (CT_SheetBackgroundPicture) e;
			s.startTag(OPENXML_NAMESPACE_URL, t);
			// No null check: a null id throws here, after the start tag, and the catch below
			// passes the failure on to the caller.
			s.attribute(RELATIONSHIPS_URL, "id", v.id.toString());
			{
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(OPENXML_NAMESPACE_URL, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetBackgroundPicture");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
