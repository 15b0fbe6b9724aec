/*
 * Models one custom property with a name and an id, plus a child list that is serialized after its
 * attributes. isValidateMember rejects every element. Unlike CT_CustomProperties, serialize prints
 * any failure and then rethrows it wrapped in RuntimeException, so callers do see errors.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** A class for CT_CustomProperty.
 */
@NotThreadSafe
public class CT_CustomProperty extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	/**
	 * ID
	 */
	@Nonnull
	public String id;
	/**
	 * Property Name
	 */
	@Nonnull
	public String name;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement elem)
	{
		members.add(elem);
	}
	
	public boolean isValidateMember(OfficeElement elem) {
		// The only effect is a null check: null throws, and every other element gets false.
		elem.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try {
			CT_CustomProperty output = (CT_CustomProperty)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			s.attribute("", "name", output.name.toString());
			// id goes in the officeDocument relationships namespace while name has none; both
			// fields have no initial value, so a null in either throws here and is rethrown below.
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", output.id.toString());
			for (Iterator<OfficeElement> it = output.getMembers(); it.hasNext();) {
				OfficeElement child = it.next();
				child.serialize(child, s, child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} 
		catch (Exception ex) {
			System.err.println("CT_CustomProperty");
			System.err.println(ex);
			// Wrapping lets the checked IOException that XmlSerializer may throw leave a method
			// that declares no exceptions.
			throw new RuntimeException(ex);
		}
	}

}
