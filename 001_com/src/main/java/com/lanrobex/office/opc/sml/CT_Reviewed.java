/*
 * Writes one spreadsheetml element that carries a required rId attribute, followed by any appended
 * children.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Reviewed extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	/**
	 * rId has no default and must be set before serialize. If it is null, the rId attribute throws
	 * after the start tag has been written.
	 */
	@Nonnull
	public Long rId;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_Reviewed(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // A null member throws from getClass, and every other member is rejected.
        member.getClass();
        return false;
    }
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			CT_Reviewed e = (CT_Reviewed)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			// Long.toString writes the id in decimal, so an rId of 42 becomes the attribute value
			// 42.
			s.attribute("", "rId", e.rId.toString());
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            // The error is only printed, so the caller gets no signal that the output is
            // incomplete.
            System.err.println("CT_Reviewed");
            System.err.println(x);
        }
    }
}
