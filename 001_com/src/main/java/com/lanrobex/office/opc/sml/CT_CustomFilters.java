/*
 * Models a group of custom filter conditions joined by an and flag, keeping its children in append
 * order. isValidateMember accepts CT_CustomFilter or its subclasses. serialize writes the start
 * tag, the and attribute, each child under its own tag name, and the end tag. Any exception is
 * printed to stderr instead of being passed on.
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

/** A class for CT_CustomFilters.
 */
@NotThreadSafe
public class CT_CustomFilters extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	/**
	 * And
	 */
	@Nullable
	public Boolean and = ITypeFormatter.BooleanFormatter.valueOf("false");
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
		
		Class<? extends OfficeElement> elemClass = elem.getClass();
		
		boolean isValidate = false;
		do {
			// A null elem has already thrown at getClass before this check runs.
			isValidate = (CT_CustomFilter.class.isAssignableFrom(elemClass));
		} while (false);
		
		return isValidate;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try {
			CT_CustomFilters output = (CT_CustomFilters)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// The attribute must precede the child loop, because XmlSerializer accepts attributes
			// only before any content of the open tag. A null and field throws here, and the group
			// is then written with no children and no end tag.
			s.attribute("", "and", output.and.toString());
			for (Iterator<OfficeElement> it = output.getMembers(); it.hasNext();) {
				OfficeElement child = it.next();
				child.serialize(child, s, child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} 
		catch (Exception ex) {
			System.err.println("CT_CustomFilters");
			System.err.println(ex);
		}
	}

}
