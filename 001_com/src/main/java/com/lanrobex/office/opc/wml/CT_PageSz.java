/*
 * Writes a page-size element with four optional attributes, each emitted only when non-null, in
 * the order w, h, orient, code, then any appended children. w and h are kept as Strings and
 * written unchanged, while code is a BigInteger written in decimal. A failure is printed and then
 * rethrown as RuntimeException.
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
public class CT_PageSz extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * All four fields are nullable. Serialize writes orient and code only when they are set.
	 */
	@Nullable
	public String w;
	@Nullable
	public String h;
	@Nullable
	public String orient;
	@Nullable
	public BigInteger code;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}
	
	public boolean isValidateMember(OfficeElement officeElement) {
		// Every element is rejected here.
		return false;
	}

	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			CT_PageSz elem=(CT_PageSz)contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Since w and h are both optional, a size element can be written with neither of them;
			// nothing ties the two together.
			if(elem.w!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w", 
			 			  elem.w.toString());
			if(elem.h!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h", 
			 			  elem.h.toString());
			if(elem.orient!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "orient", 
			 			  elem.orient.toString());
			if(elem.code!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "code", 
			 			  elem.code.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			System.err.println("CT_PageSz");
			System.err.println(e);
			// Wrapping keeps the original exception as the cause, so its stack trace is still
			// available to the caller.
			throw new RuntimeException(e);
		}	
	}	

}
