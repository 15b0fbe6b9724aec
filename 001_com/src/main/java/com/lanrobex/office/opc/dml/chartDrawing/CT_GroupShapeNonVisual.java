/*
 * Holds the non-visual parts of a group shape, drawing properties and group drawing-shape
 * properties, as an ordered child list. serialize writes that list as one chartDrawing-namespace
 * element under the caller's name. Each child writes itself under its own tag name in append
 * order, and no attributes are emitted.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGroupDrawingShapeProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GroupShapeNonVisual extends OfficeElement{
	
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
    	// Returns true only for the two non-visual property types. appendMember does not use this
    	// test.
    	return CT_NonVisualDrawingProps.class.isInstance(member) || CT_NonVisualGroupDrawingShapeProps.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    // Casts the parameter, so the members written belong to element rather than
		    // necessarily to this.
		    CT_GroupShapeNonVisual elem = (CT_GroupShapeNonVisual) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);      

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	// Children come out in the order they were appended.
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// The exception is printed to standard error and not propagated.
        	System.err.println("CT_GroupShapeNonVisual");
            System.err.println(e);
        }
    }
}
