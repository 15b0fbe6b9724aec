/*
 * Writes one chart element in the DrawingML chart namespace whose val attribute is always emitted,
 * followed by any appended children. The constructor sets val from the "box" literal via
 * StringFormatter. Because serialize writes the attribute without a null check, val must hold a
 * value when serialize runs. Errors are printed to standard error and not rethrown.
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
public class CT_Shape extends OfficeElement {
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
	 * Any non-null element yields false, so no child type is accepted by this check.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}
	
	public CT_Shape() { super();
		 // This constructor is what gives val its starting value; without it the unconditional
		 // attribute write below would have nothing to write.
		 val = ITypeFormatter.StringFormatter.valueOf("box"); }

	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			CT_Shape elt = (CT_Shape)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName); 

			// Must run before the children are written, because attributes cannot be added once
			// element content has started.
			serializer.attribute("", "val", elt.val.toString());
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Each child is written in insertion order under its own tag name.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				System.err.println("CT_Shape");
				System.err.println(e);
		}
		
	}	



	 

}
