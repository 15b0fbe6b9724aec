/*
 * Models an XML-properties element that has the three required attributes of CT_XmlColumnPr but no
 * denormalized flag, plus child elements. serialize writes every tag in the spreadsheetml main
 * namespace. The caller supplies this element's tag name, while each child is written under the
 * name its own getTagName returns.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_XmlPr extends OfficeElement{

	private static final long serialVersionUID = 0xffffffffffffffffL;
	/**
	 * None of these three fields has a default, and serialize calls toString on each without
	 * checking it first. Each one must be assigned before serializing.
	 */
	@Nonnull
	public Long mapId;
	@Nonnull
	public String xpath;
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
		if( CT_ExtensionList.class.isAssignableFrom(c)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try{
			// Fields are read from the argument, not from this. An argument of another class fails
			// this cast, and the catch prints the failure and rethrows it as a RuntimeException.
			final CT_XmlPr personLocal = (CT_XmlPr) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "mapId", personLocal.mapId.toString());
			serializer.attribute("", "xpath", personLocal.xpath.toString());
			serializer.attribute("", "xmlDataType", personLocal.xmlDataType.toString());
			for (final Iterator<OfficeElement> it = personLocal.getMembers(); it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

		}catch(Exception e){
			System.err.println("CT_XmlPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
