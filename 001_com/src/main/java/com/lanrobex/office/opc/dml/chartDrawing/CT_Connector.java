/*
 * Models a connector: two optional attributes and an ordered list of child elements, written as a
 * single chartDrawing-namespace XML element. serialize opens the tag under the supplied name and
 * writes macro and fPublished if each is non-null. It then has every child write itself under its
 * own tag name before closing the tag. isValidateMember accepts connector non-visual, shape
 * properties and shape style elements, but appendMember adds whatever it is given.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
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
public class CT_Connector extends OfficeElement{
	
	private static final long serialVersionUID = -1L;

	/**
	 * Starts null, so no macro attribute is written until a caller sets it.
	 */
	@Nullable
    public String macro;
	
	/**
	 * Its default comes from the boolean formatter parsing "false". The attribute is written
	 * whenever this field is non-null, so only setting it to null leaves fPublished out.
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
    	return CT_ConnectorNonVisual.class.isInstance(member) || CT_ShapeProperties.class.isInstance(member)
    			|| CT_ShapeStyle.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {    		
	        // The cast applies to the parameter, not this, so the attributes and members written
	        // are those of element.
	        CT_Connector elem = (CT_Connector) element;
	        
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
        
	        // The XmlPull serializer only accepts attributes directly after startTag and before
	        // any child content, so both checks have to come before the member loop.
	        if(elem.macro != null)
	        	serializer.attribute("", "macro", elem.macro.toString());	
	        if(elem.fPublished != null)
	        	serializer.attribute("", "fPublished", elem.fPublished.toString());

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  	
	       
	        
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// Errors are printed to standard error together with the class name and are not
        	// rethrown, so the caller cannot tell that the output is incomplete.
        	System.err.println("CT_Connector");
            System.err.println(e);
        }
    }
}
