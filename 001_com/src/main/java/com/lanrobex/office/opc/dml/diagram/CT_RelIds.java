/*
 * Writes an element in the diagram namespace carrying four attributes, dm, lo, qs and cs, each in
 * the relationships namespace rather than unqualified, followed by any appended children.
 * isValidateMember accepts no child type, and failures are printed and not rethrown.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RelIds extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * Each of the four values is written without a null check, so none may be null when
		 * serialize runs; a null stops output at that attribute.
		 */
		@Nullable
		public String dm = ITypeFormatter.StringFormatter.valueOf("");
		
		@Nullable
		public String lo = ITypeFormatter.StringFormatter.valueOf("");
		
		@Nullable
		public String qs = ITypeFormatter.StringFormatter.valueOf("");
		
		@Nullable
		public String cs = ITypeFormatter.StringFormatter.valueOf("");
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_RelIds() {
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
     * Always false; a null member throws NullPointerException from getClass.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_RelIds elem = (CT_RelIds) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			// Passing the relationships namespace URI qualifies each attribute with the prefix
			// bound to that URI; the four attributes always go out in the fixed order dm, lo, qs,
			// cs.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "dm", elem.dm.toString());
			
			
			
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "lo", elem.lo.toString());
			
			
			
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "qs", elem.qs.toString());
			
			
			
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "cs", elem.cs.toString());
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			System.err.println("CT_RelIds");
			System.err.println(e);
		}
	}

}
