/*
 * Acts as a container of watched cells, with no attributes of its own. serialize writes the tag in
 * the SpreadsheetML main namespace and then each appended child under that child's own tag name,
 * in insertion order. With no children it writes an empty element.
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
public class CT_CellWatches extends OfficeElement {
	private static final long serialVersionUID = -1;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_CellWatch instances pass this check.
		if (CT_CellWatch.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CellWatches elem = (CT_CellWatches) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

			// The iterator walks the live list, so appending during serialization would make the
			// LinkedList iterator fail with ConcurrentModificationException.
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_CellWatches");
			System.err.println(e);
		}
	}

}
