/*
 * Groups the smart tags of the cell named by r. serialize writes r as the only attribute in the
 * SpreadsheetML main namespace, then each appended child in insertion order under that child's own
 * tag name.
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
public class CT_CellSmartTags extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull 
	public String r;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_CellSmartTag instances pass. This check is separate from appendMember, which
		// stores any element.
		if (CT_CellSmartTag.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CellSmartTags elem = (CT_CellSmartTags) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			serializer.attribute("", "r", elem.r.toString());

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				// Each child gets itself as both the element and the receiver, so the child's own
				// class decides which attributes are written.
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_CellSmartTags");
			System.err.println(e);
		}
	}

}
