/*
 * Collects child chart elements in insertion order and writes them as one element in the DrawingML
 * chart namespace. Callers fill it through appendMember, then call serialize, which opens the tag,
 * lets each child write itself under the name that child reports, and closes the tag.
 * isValidateMember names the child types this element accepts. appendMember does not consult that
 * check.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ScatterSer extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator runs over the live list, so its remove() deletes from this element, and
	 * appending while iterating makes it fail fast.
	 */
	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	/**
	 * Adds obj at the end without calling isValidateMember, so any element, null included, is
	 * stored; any checking is left to the caller.
	 */
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	/**
	 * Returns false when obj is null.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// isInstance also passes subclasses of each listed type.
		return CT_UnsignedInt.class.isInstance(obj)
				|| CT_UnsignedInt.class.isInstance(obj) || CT_SerTx.class.isInstance(obj)
				|| CT_ShapeProperties.class.isInstance(obj) || CT_Marker.class.isInstance(obj)
				|| CT_DPt.class.isInstance(obj) || CT_DLbls.class.isInstance(obj)
				|| CT_Trendline.class.isInstance(obj) || CT_ErrBars.class.isInstance(obj)
				|| CT_AxDataSource.class.isInstance(obj)
				|| CT_NumDataSource.class.isInstance(obj) || CT_Boolean.class.isInstance(obj)
				|| CT_ExtensionList.class.isInstance(obj);
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			// The element written is the obj argument, not this; an obj of another type fails this
			// cast and goes to the catch below.
			CT_ScatterSer elt = (CT_ScatterSer)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);			
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// Any exception is printed to standard error, after the class name, and the method
				// then returns normally.
				System.err.println("CT_ScatterSer");
				System.err.println(e);
		}
		
	}	



	 

}
