/*
 * Keeps child elements in insertion order and writes them inside one element in the DrawingML
 * chart namespace. isValidateMember accepts an unsigned-int element, a string value element and an
 * extension list. appendMember does not call it. serialize emits the start tag, asks each child in
 * turn to serialize itself, then emits the end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StrData extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator walks the live list, so its remove() deletes members from this element.
	 */
	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	/**
	 * Stores obj as given, with no call to isValidateMember.
	 */
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// Returns false when obj is null.
		return CT_UnsignedInt.class.isInstance(obj) || CT_StrVal.class.isInstance(obj)
				|| CT_ExtensionList.class.isInstance(obj);
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			// The element written is obj, so obj must be a CT_StrData or the cast fails into the
			// catch below.
			CT_StrData elt = (CT_StrData)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);			
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Each child supplies its own tag name and writes its own attributes and members.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// Errors are printed to standard error with the class name and are not rethrown.
				System.err.println("CT_StrData");
				System.err.println(e);
		}
		
	}	



	 

}
