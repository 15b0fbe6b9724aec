/*
 * Writes one category element in the diagram namespace with two required attributes, type and pri,
 * and any appended children in insertion order; isValidateMember accepts no child type.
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
public class CT_SDCategory extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * No default: pri and type are null until assigned.
		 */
		@Nonnull
		public Long pri;
		
		@Nonnull
		public String type;
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_SDCategory() {
        super();
        members = new LinkedList<OfficeElement>();
        
    }
	public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_SDCategory elem = (CT_SDCategory) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			// type is written before pri, the reverse of field order; both are unqualified
			// attributes.
			serializer.attribute("", "type", elem.type.toString());
			
			
			
			// Long.toString yields plain decimal, so pri = 100L is written as pri="100"; a null
			// pri throws NullPointerException here, which the catch prints before serialize
			// returns.
			serializer.attribute("", "pri", elem.pri.toString());
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			System.err.println("CT_SDCategory");
			System.err.println(e);
		}
	}

}
