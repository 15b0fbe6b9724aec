/*
 * Writes a container element with an optional count attribute and its appended CT_PivotDimension
 * children, in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Dimensions extends OfficeElement {
	
    private static final long serialVersionUID = -1L;

	/**
	 * count is kept apart from the member list and never recomputed: with count set to 3 and two
	 * members appended, the output still says count="3".
	 */
	public @Nullable Long count;
    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		// Type test only; a null member throws at getClass, and appendMember does not consult this
		// check.
		return (member instanceof CT_PivotDimension);
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			CT_Dimensions elem = (CT_Dimensions)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is optional and is written only when set.
			if (elem.count != null) {
				s.attribute("", "count", elem.count.toString());
			}
			

			// Each child writes itself under its own getTagName, so a child's tag is chosen by the
			// child, not by this container.
			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_Dimensions");
			System.err.println(ex);
		}
	}
}
