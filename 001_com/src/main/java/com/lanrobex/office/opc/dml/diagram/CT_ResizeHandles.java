/*
 * Writes a single diagram-namespace element with one val attribute, whose default is built from
 * "rel", plus any appended children in insertion order; isValidateMember accepts no child type.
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
public class CT_ResizeHandles extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * serialize writes val without a null check, so a null val stops output after the start
		 * tag and is only printed to standard error.
		 */
		@Nullable
		public String val = ITypeFormatter.StringFormatter.valueOf("rel");
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_ResizeHandles() {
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
			// A wrong element type fails this cast; the catch prints the ClassCastException and
			// serialize then returns normally.
			CT_ResizeHandles elem = (CT_ResizeHandles) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			serializer.attribute("", "val", elem.val.toString());
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			System.err.println("CT_ResizeHandles");
			System.err.println(e);
		}
	}

}
