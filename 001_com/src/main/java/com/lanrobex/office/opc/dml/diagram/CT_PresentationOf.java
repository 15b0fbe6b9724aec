/*
 * Models a diagram-namespace element with six optional string attributes, each starting from a
 * default, plus child elements that serialize writes in the order they were appended.
 * isValidateMember accepts only extension-list children. Attributes are emitted before children
 * because an XmlPull serializer takes attributes only between startTag and the first content.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PresentationOf extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		@Nullable
		public String axis = ITypeFormatter.StringFormatter.valueOf("none");
		
		@Nullable
		public String ptType = ITypeFormatter.StringFormatter.valueOf("all");
		
		@Nullable
		public String hideLastTrans = ITypeFormatter.StringFormatter.valueOf("true");
		
		/**
		 * st, cnt and step hold text such as "1" and "0" and are written verbatim; nothing here
		 * parses or range-checks them.
		 */
		@Nullable
		public String st = ITypeFormatter.StringFormatter.valueOf("1");
		
		@Nullable
		public String cnt = ITypeFormatter.StringFormatter.valueOf("0");
		
		@Nullable
		public String step = ITypeFormatter.StringFormatter.valueOf("1");
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	/**
	 * The member list starts empty, so an element with no children serializes as just its start
	 * and end tag.
	 */
	public CT_PresentationOf() {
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
     * Returns true only for an extension-list instance or subclass; null returns false.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_OfficeArtExtensionList> cls_CT_OfficeArtExtensionList = CT_OfficeArtExtensionList.class;
        return false
                || cls_CT_OfficeArtExtensionList.isInstance(member)
                ;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			// A ClassCastException from a wrong element type lands in the catch, which prints it
			// and rethrows it as a RuntimeException.
			CT_PresentationOf elem = (CT_PresentationOf) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			// Each attribute is written even when it still holds its default; one set to null is
			// left out.
			if (elem.axis != null)
				serializer.attribute("", "axis", elem.axis.toString());
			
			
			
			if (elem.ptType != null)
				serializer.attribute("", "ptType", elem.ptType.toString());
			
			
			
			if (elem.hideLastTrans != null)
				serializer.attribute("", "hideLastTrans", elem.hideLastTrans.toString());
			
			
			
			if (elem.st != null)
				serializer.attribute("", "st", elem.st.toString());
			
			
			
			if (elem.cnt != null)
				serializer.attribute("", "cnt", elem.cnt.toString());
			
			
			
			if (elem.step != null)
				serializer.attribute("", "step", elem.step.toString());
			
			// Each child writes itself, so its own serialize must leave the serializer inside this
			// element; the closing endTag below relies on that to match this start tag.
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			System.err.println("CT_PresentationOf");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
