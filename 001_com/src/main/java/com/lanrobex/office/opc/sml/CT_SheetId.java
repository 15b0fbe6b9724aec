/*
 * Wraps one unsigned sheet id value in an element of the SpreadsheetML namespace. serialize opens
 * the tag with the namespace constant and writes val through Long.toString. It then writes any
 * appended children in insertion order and closes the tag with the same namespace. Exceptions are
 * printed to stderr.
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
 * <complexType name="CT_SheetId">
 * <p>
 * <attribute name="val" type="xsd:unsignedInt" use="required"/>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetId extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Required and without a default. serialize reads it without a null check, so it must be set
	 * before serialize is called.
	 */
	@Nonnull
	public Long val;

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
	
	private static final String OPENXML_NAMESPACE_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetId v = (CT_SheetId) e;
			s.startTag(OPENXML_NAMESPACE_URL, t);
			// Written every time because the attribute is required; for example, val = 3 gives
			// val="3".
			s.attribute("", "val", v.val.toString());
			{
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(OPENXML_NAMESPACE_URL, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetId");
			System.err.println(ex);
		}
	}
}
