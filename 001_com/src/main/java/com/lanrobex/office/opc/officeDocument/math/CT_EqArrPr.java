/*
 * Holds the property children of a math element in an ordered list and writes them as nested XML.
 * isValidateMember accepts CT_YAlign, CT_OnOff, CT_SpacingRule, CT_UnSignedInteger and CT_CtrlPr
 * instances and their subclasses. serialize opens a math-namespace tag named by the caller, lets
 * each child write itself in the order appended, and closes the tag. Exceptions are printed to
 * standard error and swallowed.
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
public class CT_EqArrPr extends OfficeElement{

    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() 
    {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) 
    {
        // No type or count check happens here, so two members of the same type can both be stored
        // and written.
        members.add(member);
    }
    public boolean isValidateMember(OfficeElement member) 
    {
        Class<?> theClass = member.getClass();
        // With a CT_CtrlPr member, each earlier test fails and only the last returns true.
        return(
                (CT_YAlign.class.isAssignableFrom(theClass)) ||
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_OnOff.class.isAssignableFrom(theClass)) ||
                (CT_SpacingRule.class.isAssignableFrom(theClass)) ||
                (CT_UnSignedInteger.class.isAssignableFrom(theClass)) ||
                (CT_CtrlPr.class.isAssignableFrom(theClass))
                );
                
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_EqArrPr myObj = (CT_EqArrPr) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_EqArrPr");
			System.err.println(e);
		}
    }
}
