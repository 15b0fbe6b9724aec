/*
 * Holds the coordinate values of a marker as an ordered child list and writes them as one
 * chartDrawing-namespace XML element under the caller's name. serialize brackets the children with
 * start and end tags, and each child writes itself under its own tag name. No attributes are
 * written.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Marker extends OfficeElement{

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
    public boolean isValidateMember(OfficeElement member)
    {
    	// Returns true only for ST_MarkerCoordinateType instances. appendMember accepts elements
    	// without this check.
    	return ST_MarkerCoordinateType.class.isInstance(member) || ST_MarkerCoordinateType.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    // Uses the element argument, so a non-marker passed in throws a ClassCastException
		    // before any tag is written.
		    CT_Marker elem = (CT_Marker) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);

	        // Coordinates are written in append order, and that order is their order in the
	        // output.
	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// Failures are printed and swallowed.
        	System.err.println("CT_Marker");
            System.err.println(e);
        }
    }
}
