/*
 * Writes an Excel-namespace element whose one value, unnamed, becomes an attribute of that name,
 * followed by any appended child elements in insertion order. isValidateMember rejects every
 * candidate, yet appendMember stores whatever it is given.
 */
package com.lanrobex.office.opc.vml.excel;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for ST_CFType
 *
 */

@NotThreadSafe
public class ST_CFType extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public
	@Nonnull
	java.lang.String unnamed;
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every input, null included.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			ST_CFType self = (ST_CFType) obj;
			serializer.startTag("urn:schemas-microsoft-com:office:excel", name);
			// No null check here. A null unnamed throws NullPointerException after the start tag
			// has been emitted, and the catch block only prints it.
			serializer.attribute("", "unnamed", self.unnamed.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:excel", name);
		} catch (Exception e) {
			System.err.println("ST_CFType");
			System.err.println(e);
		}
	}
}
