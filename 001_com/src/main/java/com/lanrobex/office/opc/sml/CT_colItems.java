/*
 * Models a column-items list: an optional count attribute followed by child elements.
 * isValidateMember admits a child only if it is CT_I or a subclass of it. appendMember does no
 * checking itself, so the filter applies only where a caller asks for it. serialize writes the
 * children in the order they were appended, each through its own serialize.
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
public class CT_colItems extends OfficeElement{

	private static final long serialVersionUID = 0xffffffffffffffffL;
	/**
	 * Optional. serialize leaves count out while it is null.
	 */
	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<?> c = member.getClass();
		if( CT_I.class.isAssignableFrom(c)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try{
			final CT_colItems personLocal = (CT_colItems) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is written exactly as assigned and is never derived from the members. For
			// example, three appended children with count still null produce no count attribute at
			// all.
			if (personLocal.count != null) serializer.attribute("", "count", personLocal.count.toString());
			for (final Iterator<OfficeElement> it = personLocal.getMembers(); it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

		}catch(Exception e){
			System.err.println("CT_colItems");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
