/*
 * Models a math element whose children are kept in an ordered list and written as nested XML.
 * isValidateMember accepts only members of the three run-level types imported from the wml
 * package, or their subclasses. serialize opens a math-namespace tag under the given node name,
 * has each child serialize itself in insertion order, and closes the tag. Exceptions are printed
 * to standard error and swallowed.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.wml.CT_MathCtrlDel;
import com.lanrobex.office.opc.wml.CT_MathCtrlIns;
import com.lanrobex.office.opc.wml.CT_RPr;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CtrlPr extends OfficeElement{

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
        // isAssignableFrom matches the listed class and any subclass of it, so a subclass of
        // CT_RPr also passes; the || chain stops at the first match.
        return(
                (CT_RPr.class.isAssignableFrom(theClass)) ||
                (CT_MathCtrlIns.class.isAssignableFrom(theClass)) ||
                (CT_MathCtrlDel.class.isAssignableFrom(theClass))
                );
                
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_CtrlPr myObj = (CT_CtrlPr) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_CtrlPr");
			// Nothing is rethrown, so a caller cannot tell a failed write from a successful one.
			System.err.println(e);
		}
    }
}
