/*
 * Writes one element in the DrawingML chart namespace containing its appended children in
 * insertion order. isValidateMember accepts an XSD string element, string data (CT_StrData) and an
 * extension list, so string data can nest inside this element. appendMember does not apply that
 * check. serialize lets each child write itself through the shared serializer between this
 * element's start and end tags.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StrRef extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list; appending while it is in use makes it fail fast.
	 */
	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	/**
	 * The new member goes last, and serialize writes members in this order.
	 */
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// Returns false when obj is null.
		return stringType.class.isInstance(obj) || CT_StrData.class.isInstance(obj)
				|| CT_ExtensionList.class.isInstance(obj);
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			// obj, which must be a CT_StrRef, supplies the members; a different type fails the
			// cast and is handled in the catch.
			CT_StrRef elt = (CT_StrRef)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);			
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Each child is passed itself as obj and written under the tag name it reports.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// The exception is printed to standard error after the class name, and the method
				// returns normally.
				System.err.println("CT_StrRef");
				System.err.println(e);
		}
		
	}	



	 

}
