package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holds fld, hier and item. All three start null. serialize leaves out fld and hier when null;
 * item is always written, so it must be set before writing.
 */
@NotThreadSafe
public class CT_Tuple extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long fld;
	@Nullable
	public Long hier;
	@Nonnull
	public Long item;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		// Always false. appendMember still stores whatever it is given.
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_Tuple elem = (CT_Tuple)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// fld and hier are left out when null. A null item fails on toString, and the catch
			// below then rethrows without writing the end tag.
			if (elem.fld != null)
				serializer.attribute("", "fld", elem.fld.toString());
			if (elem.hier != null)
				serializer.attribute("", "hier", elem.hier.toString());
			serializer.attribute("", "item", elem.item.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			// This reports the failure and rethrows it unchecked so the caller sees it.
			java.lang.System.err.println("CT_Tuple");
			java.lang.System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
