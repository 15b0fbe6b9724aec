/*
 * Serializes a list container in the diagram namespace: a start tag, each appended child in
 * insertion order, then the end tag. It has no attributes, and isValidateMember accepts point
 * elements only.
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
public class CT_PtList extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_PtList() {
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
     * Instances of CT_Pt and its subclasses pass; null and other types fail.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Pt> cls_CT_Pt = CT_Pt.class;
        return false
                || cls_CT_Pt.isInstance(member)
                ;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_PtList elem = (CT_PtList) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			// The exception is printed to standard error and not rethrown, so serialize returns
			// normally even when the end tag was not written.
			System.err.println("CT_PtList");
			System.err.println(e);
		}
	}

}
