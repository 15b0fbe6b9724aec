/*
 * Groups reviewed entries under one spreadsheetml tag with an optional count attribute. Entries
 * are stored in append order, and each one writes itself through its own serialize call.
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
public class CT_ReviewedRevisions extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	@Nullable
	public Long count;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_ReviewedRevisions(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // Only CT_Reviewed instances and their subclasses pass, and a null member returns false.
        return CT_Reviewed.class.isInstance(member);
    }
    /**
     * count is written as set and is not derived from the number of members. A null count
     * is omitted from the output.
     */
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			// The cast applies to the argument, not to this object. Passing another element type
			// throws ClassCastException, which the catch prints before any output is written.
			CT_ReviewedRevisions e = (CT_ReviewedRevisions)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			if(e.count != null){
				s.attribute("", "count", e.count.toString());
			}
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				// Each child is written under the tag name it reports, so children set their own
				// element names.
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            System.err.println("CT_ReviewedRevisions");
            System.err.println(x);
        }
    }
}
