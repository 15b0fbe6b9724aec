/*
 * Models a graphic frame: optional macro and fPublished attributes plus an ordered list of child
 * elements, written as one chartDrawing-namespace XML element. serialize opens the tag under the
 * caller's name and adds each attribute that is non-null. It then has every child write itself
 * under its own tag name and closes the tag. isValidateMember recognises the frame's non-visual
 * part, a 2D transform and a graphical object, but appendMember does not apply it.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GraphicFrame extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Null by default, so the macro attribute is left out unless it is set.
	 */
	@Nullable
    public String macro;
	
	/**
	 * Initialised from the boolean formatter's parse of "false". Whenever this field is non-null
	 * its toString value is written as the fPublished attribute.
	 */
	@Nullable
    public Boolean fPublished = ITypeFormatter.BooleanFormatter.valueOf("false");	
    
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
    	return CT_GraphicFrameNonVisual.class.isInstance(member) || CT_Transform2D.class.isInstance(member) ||
    			CT_GraphicalObject.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    CT_GraphicFrame elem = (CT_GraphicFrame) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);

	        // Attributes have to be written right after startTag and before any child content,
	        // which XmlPull requires, so these checks come before the loop.
	        if(elem.macro != null)
	        	serializer.attribute("", "macro", elem.macro.toString());	
	        if(elem.fPublished != null)
	        	serializer.attribute("", "fPublished", elem.fPublished.toString());

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	// Each child recurses with its own tag name, in append order.
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// The class name and the exception go to standard error, and nothing is rethrown.
        	System.err.println("CT_GraphicFrame");
            System.err.println(e);
        }
    }
}
