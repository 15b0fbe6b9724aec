/*
 * Writes an element with two optional BigInteger attributes, first and other, each emitted in
 * decimal only when set, then any appended children and the end tag; with both unset, the element
 * is empty.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PaperSource extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * Each field is written only when it is set; a null field is omitted from the
	 * start tag.
	 */
	@Nullable
	public BigInteger first;
	@Nullable
	public BigInteger other;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Returns the list's own iterator, so calling remove on it changes what serialize writes
	 * later.
	 */
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}
	
	public boolean isValidateMember(OfficeElement officeElement) {
		// Rejects every element.
		return false;
	}
	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			// A contentElement that is not a CT_PaperSource throws ClassCastException before any
			// tag is written, and the catch only prints it.
			CT_PaperSource elem=(CT_PaperSource)contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if(elem.first!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first", 
			 			  elem.first.toString());
			if(elem.other!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other", 
			 			  elem.other.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			System.err.println("CT_PaperSource");
			System.err.println(e);
		}	
	}
	
}
