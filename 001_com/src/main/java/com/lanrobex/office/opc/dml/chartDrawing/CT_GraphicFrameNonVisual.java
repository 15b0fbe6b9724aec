/*
 * Collects the non-visual parts of a graphic frame, drawing properties and graphic-frame
 * properties, in an ordered child list. serialize writes that list as a single
 * chartDrawing-namespace element under the name the caller passes. Each child writes itself under
 * its own tag name between this element's start and end tags, and the element has no attributes.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GraphicFrameNonVisual extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Returns a live iterator, so a remove through it changes this element's list.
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
    	// Returns true for non-visual drawing properties or non-visual graphic-frame properties.
    	// The list itself accepts any element.
    	return CT_NonVisualDrawingProps.class.isInstance(member) || CT_NonVisualGraphicFrameProperties.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    // Works on the element argument, not on this. A wrong type raises a ClassCastException
		    // that the catch block prints.
		    CT_GraphicFrameNonVisual elem = (CT_GraphicFrameNonVisual) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// Errors are logged to standard error and swallowed.
        	System.err.println("CT_GraphicFrameNonVisual");
            System.err.println(e);
        }
    }
}
