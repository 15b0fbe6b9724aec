/*
 * Holds a list of break children plus two counts, which serialize writes as attributes before the
 * children. Both counts start from defaults parsed by ITypeFormatter and are written on every
 * call, even when unchanged.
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
public class CT_PageBreak extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long manualBreakCount = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Adds the element without consulting isValidateMember, so the list can hold any element type.
	 */
	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		return CT_Break.class.isAssignableFrom(element.getClass());
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			CT_PageBreak object = (CT_PageBreak) obj;
			// count and manualBreakCount are written with no null check. If either is null,
			// toString throws and the catch reports it after the start tag has already gone out.
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// count
				s.attribute("", "count", object.count.toString());
			}
			{
				// manualBreakCount
				s.attribute("", "manualBreakCount", object.manualBreakCount.toString());
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception ex) {
			System.err.println("CT_PageBreak");
			System.err.println(ex);
		}
	}
}
