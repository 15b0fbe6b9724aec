/*
 * Groups the non-visual parts of a connector, its drawing properties and connector properties, as
 * an ordered child list. serialize writes that list as one chartDrawing-namespace element under
 * the caller's name. Children are appended in order and each writes itself under its own tag name
 * between this element's start and end tags. No attributes are written.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ConnectorNonVisual extends OfficeElement{

	private static final long serialVersionUID = -1L;

		
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers()
    {
        return (members.iterator());
    }

    public void appendMember(OfficeElement member)
    {
        members.add(member);
    }	
	/**
	 * Returns true only for non-visual drawing properties or non-visual connector properties.
	 * appendMember adds elements without this check, so the list can hold other types.
	 */
	public boolean isValidateMember(OfficeElement member)
    {
    	return CT_NonVisualDrawingProps.class.isInstance(member) || CT_NonVisualConnectorProperties.class.isInstance(member);
    }

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
	   	try
	    {
	    	// The method casts the parameter rather than using this. A mismatched type throws a
	    	// ClassCastException, which the catch below prints before anything is written.
	    	CT_ConnectorNonVisual elem = (CT_ConnectorNonVisual) element;
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);      

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	// Each child gets its own tag name from getTagName, so the order of appends sets
	        	// the order of the child elements.
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
       catch (Exception e)
       {
       	// The exception is reported to standard error, and the method returns normally.
       	System.err.println("CT_ConnectorNonVisual");
           System.err.println(e);
       }
   }


}
