/*
 * Holds one office-namespace element with an id attribute, three optional attributes and an
 * ordered list of child elements, and writes them back out as XML. Children are added through
 * appendMember, which also remembers the most recent CT_Proxy child in ct_proxy. serialize then
 * writes the start tag, the set attributes, each child in insertion order through the child's own
 * serialize and tag name, and finally the end tag.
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
public class CT_R extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every element is kept in the list, and a CT_Proxy is also stored in ct_proxy. After
	 * appending two proxies, the list holds both and the field points at the second.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if( CT_Proxy.class.isInstance(member) ) {
			ct_proxy = (CT_Proxy)member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		return false
			|| (CT_Proxy.class.isInstance(member)); 
	}

	public CT_Proxy ct_proxy;
	public @Nonnull	String id;
	public @Nullable String type;
	public @Nullable String how;
	public @Nullable String idref;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		// Any exception is printed to stderr and swallowed,
		// which can leave a start tag without its end tag.
		try {
			CT_R elem = (CT_R)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			serializer.attribute("", "id", elem.id.toString());
			if (elem.type != null) serializer.attribute("", "type", elem.type.toString());
			if (elem.how != null) serializer.attribute("", "how", elem.how.toString());
			if (elem.idref != null) serializer.attribute("", "idref", elem.idref.toString());
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_R");
			System.err.println(e);
		}
	}
}
