/*
 * Groups sheet id entries under one SpreadsheetML element with an optional count attribute.
 * Callers append CT_SheetId children and may set count. serialize writes the start tag in the
 * SpreadsheetML namespace, count when set, each child in insertion order through its own
 * serialize, and then the end tag. Exceptions are printed to stderr.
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

/**
 * <complexType name="CT_SheetIdMap">
 * <p>
 * <sequence>
 * <element name="sheetId" type="CT_SheetId" minOccurs="0" maxOccurs="unbounded"/>
 * </sequence>
 * <attribute name="count" type="xsd:unsignedInt" use="optional"/>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetIdMap extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
    public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		boolean result = false;
		result |= CT_SheetId.class.isInstance(member);
		return result;
	}

	private static final String OPENXML_NAMESPACE_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetIdMap v = (CT_SheetIdMap) e;
			s.startTag(OPENXML_NAMESPACE_URL, t);
			if (v.count != null) {
				s.attribute("", "count", v.count.toString());
			}
			{
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(OPENXML_NAMESPACE_URL, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetIdMap");
			System.err.println(ex);
		}
	}
}
