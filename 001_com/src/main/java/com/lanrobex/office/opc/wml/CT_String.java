/*
 * Wraps a single required val attribute and writes it, together with any appended children, as one
 * XML element.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_String extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Must be set before serialize. A null value makes toString throw inside the try block.
	 */
	@Nonnull  public String val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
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
			CT_String gElem=(CT_String)elem;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", gElem.val.toString());
			Iterator<OfficeElement> it = gElem.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el,serializer,el.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		}catch(Exception e){
			System.err.println("CT_String");
			System.err.println(e);
		}
	}
}
