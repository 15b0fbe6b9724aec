/*
 * Writes an element with one required val attribute, kept as a String and written unchanged,
 * followed by any appended children.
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
public class CT_Panose extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	/**
	 * Always written; a null val throws at toString, which the catch reports after the start tag
	 * is already out.
	 */
	@Nonnull
	public String val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}
	
	public boolean isValidateMember(OfficeElement officeElement) {
		// Every element is rejected.
		return false;
	}

	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			CT_Panose elem=(CT_Panose) contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// The attribute is written before the children because XmlSerializer accepts
			// attributes only directly after startTag.
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", 
		 			  elem.val.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			// Errors are printed only and are not rethrown.
			System.err.println("CT_Panose");
			System.err.println(e);
		}	
	}
}
