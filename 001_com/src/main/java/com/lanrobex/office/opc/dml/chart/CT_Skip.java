/*
 * Writes one chart element in the DrawingML chart namespace with a numeric val attribute followed
 * by any appended children. Unlike its siblings, this class has no constructor, so val starts as
 * null and must be assigned before serialize runs, because the attribute is written
 * unconditionally. Errors are printed to standard error and not rethrown.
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
public class CT_Skip extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * Boxed Long with no initializer, so it is null until a caller sets it.
	 */
	@Nonnull
	public Long val;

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
	 * Every non-null argument gets false, so this check admits no child type.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			CT_Skip elt = (CT_Skip)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName); 

			// Long.toString gives plain decimal text, so val set to 3L yields val="3"; this call
			// comes before the children because attributes cannot follow content.
			serializer.attribute("", "val", elt.val.toString());
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Each child writes itself under its own tag name, in insertion order.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				System.err.println("CT_Skip");
				System.err.println(e);
		}
		
	}	



	 

}
