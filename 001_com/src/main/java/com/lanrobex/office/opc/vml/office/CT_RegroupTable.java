/*
 * Models an office-namespace element whose children are CT_Entry elements and whose one attribute,
 * ext, is written in the VML namespace. appendMember keeps every child in order and tracks the
 * last CT_Entry. serialize writes the tag, then ext, then each child through its own serialize, in
 * insertion order.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RegroupTable extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if( CT_Entry.class.isInstance(member) ) {
			ct_entry = (CT_Entry)member;
		}
	}

	/**
	 * Accepts only CT_Entry instances. This test is separate from appendMember, which stores any
	 * element it is given.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false
			|| (CT_Entry.class.isInstance(member)); 
	}

	public CT_Entry ct_entry;
	public @Nullable String ext;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		try {
			CT_RegroupTable elem = (CT_RegroupTable)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			// Children come out in the order they were appended.
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_RegroupTable");
			System.err.println(e);
		}
	}
}
