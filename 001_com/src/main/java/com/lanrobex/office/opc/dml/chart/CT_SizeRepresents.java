/*
 * Writes one chart element in the DrawingML chart namespace that has a val attribute followed by
 * any appended children. A new instance takes its val from the "area" literal through
 * StringFormatter. The attribute is written without a null check, so callers that change val must
 * leave it non-null. Any exception during writing is printed to standard error and the call
 * returns normally.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SizeRepresents extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	/**
	 * Returns false whenever obj is non-null, so no element is reported as a valid member.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}
	
	public CT_SizeRepresents() { super();
		 // Replacing val after construction changes the attribute text, which is taken from
		 // val.toString().
		 val = ITypeFormatter.StringFormatter.valueOf("area"); }

	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			CT_SizeRepresents elt = (CT_SizeRepresents)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName); 

			// Attributes have to be set right after startTag, before the child loop writes any
			// nested tags.
			serializer.attribute("", "val", elt.val.toString());
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Children are emitted in the order they were appended.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				System.err.println("CT_SizeRepresents");
				System.err.println(e);
		}
		
	}	



	 

}
