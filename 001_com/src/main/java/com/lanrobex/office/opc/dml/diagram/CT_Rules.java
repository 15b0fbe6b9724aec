/*
 * Serializes a container element in the diagram namespace with no attributes: start tag, each
 * appended child in insertion order, end tag. isValidateMember accepts only numeric rule elements.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Rules extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_Rules() {
        super();
        members = new LinkedList<OfficeElement>();
        
    }
	public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * True for CT_NumericRule instances or subclasses, false for null and every other type.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_NumericRule> cls_CT_NumericRule = CT_NumericRule.class;
        return false
                || cls_CT_NumericRule.isInstance(member)
                ;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_Rules elem = (CT_Rules) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			// getMembers returns a live LinkedList iterator, so appending during serialization
			// would make next throw ConcurrentModificationException.
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			// Exceptions are printed and not rethrown; serialize returns normally and the caller
			// gets no signal of an incomplete element.
			System.err.println("CT_Rules");
			System.err.println(e);
		}
	}

}
