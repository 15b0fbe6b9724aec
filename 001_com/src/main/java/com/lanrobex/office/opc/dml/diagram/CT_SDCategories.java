/*
 * Writes a container element in the diagram namespace whose children are category elements: start
 * tag, each appended child in insertion order through its own serialize and tag name, then end
 * tag. There are no attributes.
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
public class CT_SDCategories extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_SDCategories() {
        super();
        members = new LinkedList<OfficeElement>();
        
    }
	public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    /**
     * Appends without consulting isValidateMember, and LinkedList accepts null, which would make
     * serialize fail on that entry.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Accepts CT_SDCategory instances and subclasses only; null returns false.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_SDCategory> cls_CT_SDCategory = CT_SDCategory.class;
        return false
                || cls_CT_SDCategory.isInstance(member)
                ;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_SDCategories elem = (CT_SDCategories) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			// Printed, not rethrown: output may stop partway while serialize returns normally.
			System.err.println("CT_SDCategories");
			System.err.println(e);
		}
	}

}
