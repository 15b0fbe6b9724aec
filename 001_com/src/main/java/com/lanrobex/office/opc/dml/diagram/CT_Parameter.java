/*
 * Writes an element in the diagram namespace with two required string attributes, type and val,
 * followed by any appended child elements in insertion order; isValidateMember accepts no child
 * type.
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
public class CT_Parameter extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * No default: type and val stay null until a caller assigns them, and serialize needs
		 * both.
		 */
		@Nonnull
		public String type;
		
		@Nonnull
		public String val;
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_Parameter() {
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
     * Always returns false; a null member throws NullPointerException from getClass.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_Parameter elem = (CT_Parameter) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			// A null type or val throws NullPointerException here, which the catch reports on
			// standard error and rethrows wrapped in a RuntimeException.
			serializer.attribute("", "type", elem.type.toString());
			
			serializer.attribute("", "val", elem.val.toString());
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			System.err.println("CT_Parameter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
