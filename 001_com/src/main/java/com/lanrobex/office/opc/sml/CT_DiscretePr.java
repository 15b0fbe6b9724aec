/*
 * Writes a container element with an optional count attribute and CT_Index children, the children
 * in the order they were appended.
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
public class CT_DiscretePr extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    /**
     * count is written as given and not derived from the members, so keeping it equal to the
     * number of appended CT_Index elements is the caller's job.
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
		return (member instanceof CT_Index);
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			// The cast uses e, so serialize writes whichever CT_DiscretePr it is handed; a wrong
			// type throws before anything is written, and the error is only printed.
			CT_DiscretePr elem = (CT_DiscretePr)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is optional and is written only when it is set.
			if (elem.count != null) {
				s.attribute("", "count", elem.count.toString());
			}
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_DiscretePr");
			System.err.println(ex);
		}
	}
}
