/*
 * Carries the optional fullCalcOnLoad flag, which defaults to false, and writes it as one
 * SpreadsheetML element together with any appended children. serialize starts the tag in the
 * SpreadsheetML namespace and adds the flag attribute. It then writes each child through the
 * child's own serialize and tag name in insertion order, and ends the tag in the same namespace.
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
 * <complexType name="CT_SheetCalcPr">
 * <p>
 * <attribute name="fullCalcOnLoad" type="xsd:boolean" use="optional" default="false"></attribute>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetCalcPr extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public Boolean fullCalcOnLoad = ITypeFormatter.BooleanFormatter.valueOf("false");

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
			CT_SheetCalcPr v = (CT_SheetCalcPr) e;
			s.startTag(OPENXML_NAMESPACE_URL, t);
			// Written as Boolean.toString, "true" or "false", when set; a null value leaves
			// the optional attribute out.
			if (v.fullCalcOnLoad != null) {
				s.attribute("", "fullCalcOnLoad", v.fullCalcOnLoad.toString());
			}
			{
				// Children come after all attributes, because XmlSerializer accepts attributes
				// only before any content has been written inside the open tag.
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(OPENXML_NAMESPACE_URL, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetCalcPr");
			System.err.println(ex);
		}
	}
}
