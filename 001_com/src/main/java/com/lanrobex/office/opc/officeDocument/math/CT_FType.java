/*
 * Models a math element carrying a required val string attribute and an ordered list of child
 * elements. serialize writes a math-namespace start tag named by the caller, then val, then each
 * child in insertion order, then the end tag. Errors are printed to standard error and rethrown
 * wrapped in a RuntimeException.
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
public class CT_FType extends OfficeElement{

    private static final long serialVersionUID = -1L;

    /**
     * Required by serialize, which writes it without a null check.
     */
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
        // Every member is rejected; a null member throws NullPointerException from getClass before
        // the return.
        return false;
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_FType myObj = (CT_FType) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);

        	// If val is unset this throws, and the catch below prints and rethrows it.
        	s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", myObj.val.toString());
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_FType");
			System.err.println(e);
			// serialize declares no checked exceptions, so wrapping lets an IOException from the
			// XmlSerializer reach the caller.
			throw new RuntimeException(e);
		}
    }
}
