/*
 * Holds a DrawingML element with no attributes and writes it as XML. Children given to
 * appendMember are kept in insertion order, and serialize emits each one under its own tag name
 * between a start tag and an end tag in the DrawingML main namespace. isValidateMember rejects
 * every element, but appendMember stores whatever it is given without consulting it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class specifies a color transform which represents the inverse of the current color's
 * hue value.
 */
@NotThreadSafe
public class CT_ComplementTransform extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * The expected members of the parent collection 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ComplementTransform
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		members.add(member);
	}
	
	/**
	 * The expression reduces to a bare false, so the result is false for every member, including
	 * null.
	 */
	public boolean isValidateMember(OfficeElement member) 
	{
		return false 
				

		;
	}
	
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			// For any other element type the cast throws ClassCastException before startTag runs,
			// so the catch below prints to stderr and no tag is written.
			CT_ComplementTransform e =(CT_ComplementTransform)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			System.err.println("CT_ComplementTransform");
			System.err.println(ex);
		
		}
	}
}
