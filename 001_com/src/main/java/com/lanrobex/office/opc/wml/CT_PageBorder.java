/*
 * Describes one page border edge as a start tag that carries a required val attribute and optional
 * ones, followed by any child elements. serialize writes val first, then each optional attribute
 * only when its field is non-null, in declaration order, then the children in append order, then
 * the end tag. The caller chooses the tag name, which lets the same class be written as different
 * edges.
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
public class CT_PageBorder extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * Always written; if it is left null, toString throws and the catch prints the error after the
	 * start tag has been emitted.
	 */
	@Nonnull
	public String val;
	/**
	 * These fields are marked nullable; serialize writes each one only when it is set.
	 */
	@Nullable
	public String color;
	@Nullable
	public String themeColor;
	@Nullable
	public String themeTint;
	@Nullable
	public String themeShade;
	/**
	 * Written through BigInteger.toString, so a value of 24 appears as the decimal text "24".
	 */
	@Nullable
	public BigInteger sz;
	@Nullable
	public BigInteger space;
	@Nullable
	public String shadow;
	@Nullable
	public String frame;
	@Nullable
	public String id;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}
	
	public boolean isValidateMember(OfficeElement officeElement) {
		// Rejects every element, null included.
		return false;
	}
	
	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			CT_PageBorder elem=(CT_PageBorder)contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// All attributes must come before the child loop, since XmlSerializer accepts
			// attribute calls only right after startTag.
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", 
		 			  elem.val.toString());
			if (elem.color != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", 
			 			  elem.color.toString());
			if (elem.themeColor != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", 
			 			  elem.themeColor.toString());
			if (elem.themeTint != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", 
			 			  elem.themeTint.toString());
			if (elem.themeShade != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", 
			 			  elem.themeShade.toString());
			if (elem.sz != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz", 
						elem.sz.toString());
			if (elem.space != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space", 
			 			  elem.space.toString());
			if (elem.shadow != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow", 
			 			  elem.shadow.toString());
			if (elem.frame != null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame", 
			 			  elem.frame.toString());
			// Unlike the other attributes, id goes in the relationships namespace rather than the
			// WordprocessingML one.
			if (elem.id != null)
				factory.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", 
			 			  elem.id.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			// The error is printed and not rethrown, so the caller goes on to serialize sibling
			// elements.
			System.err.println("CT_PageBorder");
			System.err.println(e);
		}	
	}

}
