/*
 * Holds the attributes of one XML column-properties element and an ordered list of child elements,
 * and writes them out through an XmlPull XmlSerializer. Callers assign the public fields, append
 * children (optionally testing each with isValidateMember first), then call serialize. serialize
 * writes the four attributes and then has each child write itself, in the order the children were
 * appended.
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
public class CT_XmlColumnPr extends OfficeElement{

	private static final long serialVersionUID = 0xffffffffffffffffL;
	/**
	 * mapId, xpath and xmlDataType have no default, and serialize calls toString on each without a
	 * null check. All three must be assigned before serializing, or serialize fails with a
	 * RuntimeException wrapping the NullPointerException.
	 */
	@Nonnull
	public Long mapId;
	@Nonnull
	public String xpath;
	/**
	 * Starts from ITypeFormatter's value for "false" and is always written, so reassigning it to
	 * null makes serialize fail like a missing required field.
	 */
	@Nullable
	public Boolean denormalized = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public String xmlDataType;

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
		// isAssignableFrom checks the runtime class, so a subclass of CT_ExtensionList is accepted
		// too.
		if( CT_ExtensionList.class.isAssignableFrom(c)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try{
			final CT_XmlColumnPr personLocal = (CT_XmlColumnPr) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "mapId", personLocal.mapId.toString());
			serializer.attribute("", "xpath", personLocal.xpath.toString());
			serializer.attribute("", "denormalized", personLocal.denormalized.toString());
			serializer.attribute("", "xmlDataType", personLocal.xmlDataType.toString());
			for (final Iterator<OfficeElement> it = personLocal.getMembers(); it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

		}catch(Exception e){
			// The class name is printed before the exception so the failing element type can be
			// told apart from the others on standard error.
			System.err.println("CT_XmlColumnPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
