/*
 * Models a smart tag type element with three optional attributes and writes it as XML. serialize
 * emits the start tag, then each non-null attribute in the order namespaceuri, name, url, then any
 * appended children in insertion order, then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SmartTagType extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable  public String namespaceuri;
	@Nullable  public String name;
	@Nullable  public String url;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Stores o with no class check and no routing, so serialize later writes it in the order it
	 * was appended.
	 */
	public void appendMember(OfficeElement o){
		members.add(o);
	}
	/**
	 * Returns false for every o.
	 */
	public boolean isValidateMember(OfficeElement o){
		Class<?> clazz=o.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement elem,XmlSerializer serializer, String tagName) {
		try{
			CT_SmartTagType gElem=(CT_SmartTagType)elem;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			// A null attribute is left out entirely rather than written as an empty value.
			if (gElem.namespaceuri != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "namespaceuri", gElem.namespaceuri.toString());
			if (gElem.name != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", gElem.name.toString());
			if (gElem.url != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "url", gElem.url.toString());
			Iterator<OfficeElement> it = gElem.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el,serializer,el.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		}catch(Exception e){
			System.err.println("CT_SmartTagType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
