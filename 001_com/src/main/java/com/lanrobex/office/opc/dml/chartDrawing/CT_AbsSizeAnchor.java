/*
 * Holds an ordered list of child drawing elements for an anchor and writes them out as one XML
 * element in the chartDrawing namespace. Callers add children with appendMember, and the list
 * keeps them in insertion order. serialize opens a tag under the name the caller passes, has each
 * child write itself under its own tag name, then closes the tag. isValidateMember reports whether
 * an element is a marker, a positive size, a shape, a group, a graphic frame, a connector or a
 * picture, but appendMember never consults it.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AbsSizeAnchor extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Returns a live iterator over the list, so calling remove on it drops the child from this
     * anchor.
     */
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
    	return CT_Marker.class.isInstance(member) || CT_PositiveSize2D.class.isInstance(member)
    			|| CT_Shape.class.isInstance(member) || CT_GroupShape.class.isInstance(member)
    			|| CT_GraphicFrame.class.isInstance(member) || CT_Connector.class.isInstance(member)
    			|| CT_Picture.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    CT_AbsSizeAnchor elem = (CT_AbsSizeAnchor) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
        

	        // Each child serializes itself with itself as the element argument, so nested elements
	        // recurse depth-first in append order.
	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// Any exception is caught here, including a ClassCastException when element is not a
        	// CT_AbsSizeAnchor. The class name and the exception are printed, and the method
        	// returns normally with whatever was already written left in the output.
        	System.err.println("CT_AbsSizeAnchor");
            System.err.println(e);
        }
    }

}
