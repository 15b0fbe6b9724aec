/*
 * Writes one chart element in the DrawingML chart namespace with an optional val attribute
 * followed by any appended children. A new instance gets its val from the "marker" literal passed
 * through StringFormatter. Assigning null to val drops the attribute. serialize writes the
 * attribute before the children, and on any error it prints the error and rethrows it unchecked.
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
public class CT_ScatterStyle extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * No val attribute is written while this is null.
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
	 * Returns false for every non-null element, so no child type passes this check.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}
	
	public CT_ScatterStyle() { super();
		 // The default is whatever StringFormatter.valueOf yields for the literal; callers may
		 // overwrite val afterwards.
		 val = ITypeFormatter.StringFormatter.valueOf("marker"); }

	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			CT_ScatterStyle elt = (CT_ScatterStyle)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName); 

			// The attribute has to be written right after startTag and before any child tag,
			// because an XmlPull serializer rejects attributes once element content has begun. An
			// empty namespace string puts val in no namespace.
			if (elt.val != null)
				serializer.attribute("", "val", elt.val.toString());
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Children are written in insertion order, each passed itself as obj and named by
				 // its own getTagName.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// Errors are printed and rethrown unchecked, so the caller learns that output is
				// incomplete.
				System.err.println("CT_ScatterStyle");
				System.err.println(e);
				throw new RuntimeException(e);
		}
		
	}	



	 

}
