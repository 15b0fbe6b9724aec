/*
 * Writes a margins element whose seven attributes are all required and always emitted, in the
 * fixed order top, right, bottom, left, header, footer, gutter, followed by any appended children
 * and the end tag.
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
public class CT_PageMar extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * All seven are Strings passed through as given, so no unit conversion or number check happens
	 * here; a value of "1440" is written as the text "1440".
	 */
	@Nonnull
	public String top;
	@Nonnull
	public String right;
	@Nonnull
	public String bottom;
	@Nonnull
	public String left;
	@Nonnull
	public String header;
	@Nonnull
	public String footer;
	@Nonnull
	public String gutter;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}
	
	public boolean isValidateMember(OfficeElement officeElement) {
		// No element passes this check.
		return false;
	}

	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			CT_PageMar elem=(CT_PageMar)contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// If any of the seven is null, its toString throws: the attributes before it are
			// already written, the rest are skipped, and the catch only prints the error.
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top", 
		 			  elem.top.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right", 
		 			  elem.right.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom", 
		 			  elem.bottom.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left", 
		 			  elem.left.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "header", 
		 			  elem.header.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footer", 
		 			  elem.footer.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gutter", 
		 			  elem.gutter.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			// The exception is not rethrown, so the caller proceeds as if the element had been
			// written.
			System.err.println("CT_PageMar");
			System.err.println(e);
		}		
	}
}
