/*
 * Represents a field entry with one required integer, four optional attributes and a child list
 * that accepts a single extension-list class. serialize emits the attributes in the fixed order
 * fld, item, hier, name, cap, then the children in append order.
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
public class CT_PageField extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Written unconditionally, so it must be set before serialize. A null value throws inside the
	 * try and stops output right after the start tag.
	 */
	@Nonnull
	public Integer fld;
	@Nullable
	public Long item;
	@Nullable
	public Integer hier;
	/**
	 * The serialize parameter is also called name and shadows this field there. Inside serialize,
	 * the bare name is the tag name and the attribute value comes from object.name.
	 */
	@Nullable
	public String name;
	@Nullable
	public String cap;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		return CT_ExtensionList.class.isAssignableFrom(element.getClass());
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			// fld must be set; the nullable item, hier, name and cap are written only when set.
			CT_PageField object = (CT_PageField) obj;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// fld
				s.attribute("", "fld", object.fld.toString());
			}
			{
				// item
				if (object.item != null) {
					s.attribute("", "item", object.item.toString());
				}
			}
			{
				// hier
				if (object.hier != null) {
					s.attribute("", "hier", object.hier.toString());
				}
			}
			{
				// name
				if (object.name != null) {
					// Example: with item set to 3 and hier, name and cap null, only fld and
					// item="3" are emitted before the children.
					s.attribute("", "name", object.name.toString());
				}
			}
			{
				// cap
				if (object.cap != null) {
					s.attribute("", "cap", object.cap.toString());
				}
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
			System.err.println("CT_PageField");
			System.err.println(ex);
		}
	}
}
