/*
 * Collects the non-visual parts of a picture, drawing properties and picture properties, in an
 * ordered child list. serialize writes that list as one chartDrawing-namespace element under the
 * name the caller passes. Each child writes itself under its own tag name between this element's
 * start and end tags, and no attributes are produced.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PictureNonVisual extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * The iterator is live, so removing through it changes what serialize will write.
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
    	// Returns true for non-visual drawing properties or non-visual picture properties only.
    	// appendMember does not check this.
    	return CT_NonVisualDrawingProps.class.isInstance(member) || CT_NonVisualPictureProperties.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    // The cast targets the parameter. A wrong type ends the method in the catch block
		    // before any tag is started.
		    CT_PictureNonVisual elem = (CT_PictureNonVisual) element;
		    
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
        	System.err.println("CT_PictureNonVisual");
            // The exception goes to standard error and is not rethrown.
            System.err.println(e);
        }
    }
}
