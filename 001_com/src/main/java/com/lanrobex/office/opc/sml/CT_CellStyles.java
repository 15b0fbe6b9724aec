/*
 * Collects the cell style entries of a workbook, with an optional count. serialize writes an
 * unqualified tag, count if set, and every appended child in insertion order under the child's own
 * tag name.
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
public class CT_CellStyles extends OfficeElement {
	private static final long serialVersionUID = -1;

	/**
	 * count is independent of the number of members. For example, three appended styles with count
	 * left null produce no count attribute at all.
	 */
	@Nullable 
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_CellStyle instances pass this check.
		if (CT_CellStyle.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CellStyles elem = (CT_CellStyles) element;
			serializer.startTag(null, tag);
			// count is optional and is written only when set.
			if (elem.count != null) {
				serializer.attribute("", "count", elem.count.toString());
			}

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				// Child order in the output is exactly the order of the appendMember calls.
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag(null, tag);
		} catch (Exception e) {
			System.err.println("CT_CellStyles");
			System.err.println(e);
		}
	}

}
