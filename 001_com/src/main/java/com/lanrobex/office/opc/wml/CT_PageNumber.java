/*
 * Writes a page-numbering element whose four attributes are optional and emitted only when set,
 * followed by any appended children. With every field null, the output is an empty element that
 * carries just the given tag name. Failures are printed and then rethrown as RuntimeException.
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
public class CT_PageNumber extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * All four fields are marked nullable; any unset field is left out of the written element.
	 */
	@Nullable
	public String fmt;
	/**
	 * start and chapStyle are BigInteger, so their text is the plain decimal form; for example, 1
	 * becomes "1".
	 */
	@Nullable
	public BigInteger start;
	@Nullable
	public BigInteger chapStyle;
	@Nullable
	public String chapSep;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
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
			CT_PageNumber elem=(CT_PageNumber)contentElement;
			// The tag name comes from the caller, not from getTagName, so the parent decides what
			// this element is called.
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if(elem.fmt!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fmt", 
			 			  elem.fmt.toString());
			if(elem.start!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start", 
			 			  elem.start.toString());
			if(elem.chapStyle!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapStyle", 
			 			  elem.chapStyle.toString());
			if(elem.chapSep!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapSep", 
			 			  elem.chapSep.toString());
	
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			System.err.println("CT_PageNumber");
			System.err.println(e);
			// Rethrowing after the print lets the failure reach the caller, unlike CT_Panose or
			// CT_PaperSource, which only print.
			throw new RuntimeException(e);
		}		
	}
	
}
