/*
 * Writes a container of CT_Dxf children with an optional count attribute, each child in append
 * order.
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
public class CT_Dxfs extends OfficeElement {
    
    private static final long serialVersionUID = -1L;

    /**
     * count is not tied to the member list; the caller keeps the two in step, for example count 2
     * for two appended CT_Dxf members.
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
		return (member instanceof CT_Dxf);
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			CT_Dxfs elem = (CT_Dxfs)e;
			// Unlike the spreadsheetml URI passed by most elements here, start and end tags use a
			// null namespace, so the tag is written with no namespace of its own; the two calls
			// must use the same namespace and name.
			s.startTag(null, tagName);
			// count is optional and is written only when it is set.
			if(elem.count != null){
				s.attribute("", "count", elem.count.toString());
			}
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag(null, tagName);
		}catch(Exception ex){
			System.err.println("CT_Dxfs");
			System.err.println(ex);
		}
	}
}
