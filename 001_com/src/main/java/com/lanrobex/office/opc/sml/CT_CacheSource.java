/*
 * Writes one spreadsheetml element carrying a required type string and a connection id, followed
 * by any appended children. Three child types pass isValidateMember. serialize writes both
 * attributes unconditionally and then the children in append order, and it reports any failure on
 * stderr.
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

@NotThreadSafe
public class CT_CacheSource extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String type;

	/**
	 * Defaults to 0 and is written unconditionally, so a fresh instance with type set writes
	 * connectionId="0". Setting this field to null makes serialize throw and report to stderr.
	 */
	@Nullable
	public Long connectionId = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		if(CT_WorksheetSource.class.isInstance(member)) return true;
		if(CT_Consolidation.class.isInstance(member)) return true;
		if(CT_ExtensionList.class.isInstance(member)) return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CacheSource element = (CT_CacheSource)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			// type has no default, so it must be assigned before serializing. Otherwise a
			// NullPointerException is caught here and the element is left unclosed.
			s.attribute("", "type", element.type.toString());
			s.attribute("", "connectionId", element.connectionId.toString());
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			System.err.println("CT_CacheSource");
			System.err.println(ex);
		}
	}
}
