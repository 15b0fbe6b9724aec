/*
 * Models a math element with an optional val string attribute and an ordered list of child
 * elements. serialize opens a math-namespace tag named by the caller and writes val when it is
 * set. It then lets each child write itself in insertion order and closes the tag. Failures are
 * printed to standard error and then rethrown, so the caller still sees them.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BreakBin extends OfficeElement{

    private static final long serialVersionUID = -1L;

    @Nullable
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
        // Every member is rejected, but a null member still makes getClass throw
        // NullPointerException.
        return false;
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_BreakBin myObj = (CT_BreakBin) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);

        	// val is nullable; the attribute is written only when it is set.
        	if (myObj.val != null) {
        		s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", myObj.val.toString());
        	}
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_BreakBin");
			System.err.println(e);
			// serialize declares no checked exceptions, so wrapping in an unchecked exception is
			// what lets an XmlSerializer IOException reach the caller.
			throw new RuntimeException(e);
		}
    }
}
