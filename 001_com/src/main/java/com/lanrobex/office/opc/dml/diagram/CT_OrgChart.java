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

/**
 * Element of the diagram namespace carrying one boolean val attribute and no accepted child
 * elements.
 */
@NotThreadSafe
public class CT_OrgChart extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * Defaults to false; serialize leaves the attribute out when it is null.
		 */
		@Nullable
		public Boolean val = ITypeFormatter.BooleanFormatter.valueOf("false");
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_OrgChart() {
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
     * Never accepts a child. The getClass call throws NullPointerException for a null member
     * before returning false.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_OrgChart elem = (CT_OrgChart) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			// A null val leaves the attribute out.
			if (elem.val != null) {
				serializer.attribute("", "val", elem.val.toString());
			}
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			// Failures are printed to standard error and passed on to the caller, so it learns that
			// the output is truncated.
			System.err.println("CT_OrgChart");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
