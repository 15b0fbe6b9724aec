/*
 * Models a group of drawing items as an ordered list of children, written as one
 * chartDrawing-namespace XML element. The list can hold the group's non-visual part and properties
 * together with shapes, frames, connectors, pictures and other CT_GroupShape instances, so groups
 * can nest. serialize opens the tag under the caller's name and has each child write itself. A
 * nested group repeats the same steps, which walks the tree depth-first.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GroupShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GroupShape extends OfficeElement{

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
    	// Because CT_GroupShape is among the accepted types, a group may contain groups.
    	// appendMember adds without this check.
    	return CT_GroupShapeNonVisual.class.isInstance(member) || CT_GroupShapeProperties.class.isInstance(member)
    			|| CT_Shape.class.isInstance(member) || CT_GroupShape.class.isInstance(member) || CT_GraphicFrame.class.isInstance(member)
    			|| CT_Connector.class.isInstance(member) || CT_Picture.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,String name)
    {
    	try
	    {
		    CT_GroupShape elem = (CT_GroupShape) element;
		    
	        serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);

	        for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator.hasNext();)
	        {	        	
	        	OfficeElement element1 = iterator.next();
	        	
	        	// For a nested group this call recurses into its own serialize, so deep nesting
	        	// gives deep recursion.
	        	element1.serialize(element1,serializer,element1.getTagName());
	        }  		
	        
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", name);
	    }
        catch (Exception e)
        {
        	// Any exception is printed along with the class name. A failure inside a nested group
        	// is caught at that level, and the outer group carries on with its next child.
        	System.err.println("CT_GroupShape");
            System.err.println(e);
        }
    }
}
