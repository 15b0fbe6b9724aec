/*
 * Holds the anchors of a drawing, relative or absolute size anchors, as an ordered list. serialize
 * writes that list as one chartDrawing-namespace XML element under the caller's name. Each anchor
 * then recurses into its own children, so a single serialize call on this element writes the whole
 * tree beneath it.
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
public class CT_Drawing extends OfficeElement{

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
    	// Accepts only the two anchor types. appendMember does not call this check.
    	return CT_RelSizeAnchor.class.isInstance(member) || CT_AbsSizeAnchor.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    CT_Drawing elem = (CT_Drawing) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);

	        // Anchors are written in the order they were appended. An empty list yields an element
	        // with no children.
	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// Failures are printed and swallowed, and the output stays as far as writing got.
        	System.err.println("CT_Drawing");
            System.err.println(e);
        }
    }
}
