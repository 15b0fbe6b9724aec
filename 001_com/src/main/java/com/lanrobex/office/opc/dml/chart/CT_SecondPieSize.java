/*
 * Writes one chart element in the DrawingML chart namespace that carries an optional val attribute
 * and then any appended children. The constructor sets val from the "75%" literal through
 * StringFormatter. Callers may replace val or set it to null. On failure serialize prints the
 * error and rethrows it wrapped in a RuntimeException.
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
public class CT_SecondPieSize extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * If this is null, serialize leaves the val attribute out.
	 */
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
	 * For any non-null element the result is false, so this element accepts no child type by this
	 * check.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}
	
	public CT_SecondPieSize() { super();
		 // val is the formatter's result for the literal; assigning, for example, "50%" later
		 // changes what serialize writes.
		 val = ITypeFormatter.StringFormatter.valueOf("75%"); }

	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			CT_SecondPieSize elt = (CT_SecondPieSize)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName); 

			// With val "50%" and no members, the output is an element named tagName with val="50%"
			// and no children. The attribute must come before the loop below, since attributes
			// cannot follow child content.
			if (elt.val != null)
				serializer.attribute("", "val", elt.val.toString());
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // The child serializes itself, so its own attributes and nested members are
				 // emitted before this element's end tag.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// Exceptions are printed and rethrown, so the caller learns that output is
				// incomplete.
				System.err.println("CT_SecondPieSize");
				System.err.println(e);
				throw new RuntimeException(e);
		}
		
	}	



	 

}
