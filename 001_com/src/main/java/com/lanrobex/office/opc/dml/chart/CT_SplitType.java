/*
 * Writes one chart element in the DrawingML chart namespace with a val attribute followed by any
 * appended children. The constructor gives val a starting value from the "auto" literal via
 * StringFormatter. serialize writes val without checking it for null, so val must stay set. A
 * failure anywhere in writing is printed to standard error and the method returns normally.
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
public class CT_SplitType extends OfficeElement {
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
	 * For every non-null element the answer is false, so no child type passes.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// throws on a null member
		obj.getClass();
		return false;
	}
	
	public CT_SplitType() { super();
		 // The formatter's output for the literal becomes the attribute text unless a caller
		 // assigns val later.
		 val = ITypeFormatter.StringFormatter.valueOf("auto"); }

	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			CT_SplitType elt = (CT_SplitType)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName); 

			// The attribute text is val.toString(), written before the loop because an XmlPull
			// serializer rejects attributes once child content has been written.
			serializer.attribute("", "val", elt.val.toString());
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Children follow in insertion order, each under its own reported tag name.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				System.err.println("CT_SplitType");
				System.err.println(e);
		}
		
	}	



	 

}
