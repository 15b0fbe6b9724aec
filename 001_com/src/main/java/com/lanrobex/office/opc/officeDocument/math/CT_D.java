/*
 * Models a math element built from a CT_DPr property element and CT_OMathArg arguments, all held
 * in one ordered list. serialize opens a math-namespace tag under the caller's node name, has each
 * child write itself in insertion order, and closes the tag. Exceptions are printed to standard
 * error and not rethrown.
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
public class CT_D extends OfficeElement{

    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() 
    {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) 
    {
        // Order is kept as appended, so a caller must add the CT_DPr first if it is to appear
        // first in the output.
        members.add(member);
    }
    public boolean isValidateMember(OfficeElement member) 
    {
        Class<?> theClass = member.getClass();
        // Subclasses of either listed type are accepted as well.
        return(
                (CT_DPr.class.isAssignableFrom(theClass)) ||
                (CT_OMathArg.class.isAssignableFrom(theClass))
                );
                
    }
    @Override
    public void serialize (OfficeElement me, XmlSerializer s, String nodeName) {
        try {
        	CT_D myObj = (CT_D) me;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
        	
        	Iterator<OfficeElement> children = myObj.getMembers();
        	while( children.hasNext() ) {
        		OfficeElement child = children.next();
        		child.serialize(child, s, child.getTagName());
        	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", nodeName);
		} catch(Exception e) {
			System.err.println("CT_D");
			System.err.println(e);
		}
    }
}
