/*
 * Holds a control's shape id, a relationship id, an optional name and control-property children,
 * and writes them as one SpreadsheetML element. serialize writes the attributes first, then each
 * child in insertion order. Exceptions are printed to standard error and not rethrown.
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
public class CT_Control extends OfficeElement {

	@Nonnull public Long shapeId;

	@Nonnull public String id;

	@Nullable public String name;
	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	public boolean isValidateMember(OfficeElement item) {
		Class<? extends OfficeElement> itemClass = item.getClass();
		// Only CT_ControlPr and its subclasses are accepted.
		return CT_ControlPr.class.isAssignableFrom(itemClass);
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Control casted = (CT_Control)o;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			xmlSerializer.attribute("", "shapeId", casted.shapeId.toString());
			// id goes into the relationships namespace rather than being unqualified, so the
			// serializer emits it with a namespace prefix. Like shapeId, it has no null check and
			// must be set before serialize.
			xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", casted.id.toString());
			// name is optional, so it is written only when set.
			if (casted.name != null) {
				xmlSerializer.attribute("", "name", casted.name.toString());
			}
			
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Control");
			System.err.println(e);
		}
	}
}
