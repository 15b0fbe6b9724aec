/*
 * Wraps a list of range set elements under one spreadsheetml tag with an optional count attribute.
 * Children are added through appendMember and kept in insertion order. serialize writes each one
 * under its own tag name.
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
public class CT_RangeSets extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	@Nullable
	public Long count;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_RangeSets(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // Only CT_RangeSet instances and their subclasses pass, and a null member returns false.
        return CT_RangeSet.class.isInstance(member);
    }
    /**
     * count has no default; when it is unset the attribute is omitted.
     * count is written as given and is not computed from the member list.
     */
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			CT_RangeSets e = (CT_RangeSets)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			if (e.count != null) {
				s.attribute("", "count", e.count.toString());
			}
			// For example, with count left null and two range sets appended, the output is a start
			// tag with no attributes, then two child elements in append order, then the end tag.
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            System.err.println("CT_RangeSets");
            System.err.println(x);
        }
    }
}
