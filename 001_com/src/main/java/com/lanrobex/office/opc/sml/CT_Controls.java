/*
 * Collects control elements and writes them, in insertion order, inside one SpreadsheetML element
 * that has no attributes of its own. Each child writes itself under the tag it reports. Exceptions
 * are printed to standard error and not rethrown.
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
public class CT_Controls extends OfficeElement {

	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	public boolean isValidateMember(OfficeElement item) {
		Class<? extends OfficeElement> itemClass = item.getClass();
		// True only for CT_Control or a subclass; items of other classes, including CT_ControlPr,
		// are rejected.
		return CT_Control.class.isAssignableFrom(itemClass);
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Controls casted = (CT_Controls)o;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// With no members, the output is just the start tag and the end tag.
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Controls");
			System.err.println(e);
		}
	}
}
