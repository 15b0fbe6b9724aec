/*
 * Models an office-namespace element holding CT_R children and an optional ext attribute, and
 * writes it back out as XML. appendMember records each child in order and keeps the latest CT_R in
 * ct_r. serialize walks the list, so every CT_R appended is written, not just the one in the
 * field.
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
public class CT_Rules extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if( CT_R.class.isInstance(member) ) {
			ct_r = (CT_R)member;
		}
	}

	/**
	 * Accepts only CT_R instances, and appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false
			|| (CT_R.class.isInstance(member)); 
	}

	public CT_R ct_r;
	public @Nullable String ext;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		try {
			CT_Rules elem = (CT_Rules)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// ext is written in the VML namespace when present.
			if (elem.ext != null) {
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			}
			// Each child writes itself under its own getTagName, so the name passed here only
			// names this element.
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_Rules");
			System.err.println(e);
		}
	}
}
