/*
 * Models a math element with a required val string attribute plus an ordered list of child
 * elements. serialize opens a math-namespace tag named by the caller, writes val, lets each child
 * write itself in insertion order, and closes the tag. Any exception is printed to standard error
 * and not rethrown.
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
public class CT_Char extends OfficeElement{

    private static final long serialVersionUID = -1L;

    @Nonnull
    public java.lang.String val;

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
        member.getClass();
        return false;
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_Char myObj = (CT_Char) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);

        	// val is written with no null check; if it is null, toString throws, the catch prints
        	// the error, and the method returns without writing the end tag.
        	s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", myObj.val.toString());
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_Char");
			System.err.println(e);
		}
    }
}
