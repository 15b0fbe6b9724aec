/*
 * Models a math element that holds an ordered list of child elements and writes them out as nested
 * XML. Callers add children with appendMember and may screen them first with isValidateMember.
 * serialize opens a tag in the math namespace under the caller's node name, lets each child write
 * itself in insertion order, and closes the tag. Any failure while writing is printed to standard
 * error and not passed on.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BoxPr extends OfficeElement{

    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() 
    {
        // Returns a live iterator over the list, so appending while iterating makes the next call
        // to next throw ConcurrentModificationException.
        return members.iterator();
    }

    public void appendMember(OfficeElement member) 
    {
        // Nothing is checked here, since isValidateMember is a separate test; null and duplicate
        // members are both stored.
        members.add(member);
    }
    public boolean isValidateMember(OfficeElement member) 
    {
        // A null member makes getClass throw NullPointerException.
        Class<?> theClass = member.getClass();
        return(
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_ManualBreak.class.isAssignableFrom(theClass)) ||
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_CtrlPr.class.isAssignableFrom(theClass))
                );
                
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_BoxPr myObj = (CT_BoxPr) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_BoxPr");
			System.err.println(e);
		}
    }
}
