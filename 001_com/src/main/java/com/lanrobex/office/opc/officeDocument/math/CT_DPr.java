/*
 * Holds the property children of a math element in an ordered list and writes them as nested XML.
 * isValidateMember accepts CT_Char, CT_OnOff, CT_Shp and CT_CtrlPr instances and their subclasses.
 * serialize opens a math-namespace tag named by the caller, lets each child write itself in
 * insertion order, and closes the tag. Exceptions are printed to standard error and swallowed.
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
public class CT_DPr extends OfficeElement{

    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() 
    {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) 
    {
        members.add(member);
    }
    public boolean isValidateMember(OfficeElement member) 
    {
        Class<?> theClass = member.getClass();
        // Because || stops at the first true test, a CT_Char member returns true on the first
        // check without reaching the others.
        return(
                (CT_Char.class.isAssignableFrom(theClass)) ||
                (CT_Char.class.isAssignableFrom(theClass)) ||
                (CT_Char.class.isAssignableFrom(theClass)) ||
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_Shp.class.isAssignableFrom(theClass)) ||
                (CT_CtrlPr.class.isAssignableFrom(theClass))
                );
                
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_DPr myObj = (CT_DPr) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_DPr");
			// The error is only printed; serialize still returns normally.
			System.err.println(e);
		}
    }
}
