/*
 * Models a picture: optional macro and fPublished attributes plus an ordered list of child
 * elements, written as one chartDrawing-namespace XML element. serialize opens the tag under the
 * caller's name and writes each attribute that is non-null. It then has each child write itself
 * under its own tag name before closing. isValidateMember accepts the picture's non-visual part,
 * blip fill, shape properties and shape style, while appendMember adds any element.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Picture extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Unlike the connector and graphic frame, macro starts from the string formatter's value
	 * rather than null. The macro attribute is therefore written whenever that value is non-null,
	 * unless a caller sets the field to null.
	 */
	@Nullable
    public String macro = ITypeFormatter.StringFormatter.valueOf("");
	
	/**
	 * Defaults to the boolean formatter's parse of "false" and is written whenever non-null.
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
    	return CT_PictureNonVisual.class.isInstance(member) || CT_BlipFillProperties.class.isInstance(member) ||
    			CT_ShapeProperties.class.isInstance(member) || CT_ShapeStyle.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    CT_Picture elem = (CT_Picture) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);

	        // Both attributes must go out directly after startTag, before any child element, as
	        // the XmlPull serializer requires.
	        if(elem.macro != null)
	        	serializer.attribute("", "macro", elem.macro.toString());	
	        if(elem.fPublished != null)
	        	serializer.attribute("", "fPublished", elem.fPublished.toString());

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	// Each child recurses with its own tag name, in the order it was appended.
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// The class name and the exception are printed, the method returns normally, and
        	// partial output stays in place.
        	System.err.println("CT_Picture");
            System.err.println(e);
        }
    }
}
