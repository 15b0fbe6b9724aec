/*
 * Describes one range set as optional public fields and writes each non-null field as an attribute
 * of a spreadsheetml element, then any children. All eight fields start null, so a fresh instance
 * with no members writes an element with no attributes and no content. serialize reads the fields
 * of the element passed in, cast to this class.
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
public class CT_RangeSet extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	@Nullable
	public Long i1;
	@Nullable
	public Long i2;
	@Nullable
	public Long i3;
	@Nullable
	public Long i4;
	@Nullable
	public String ref;
	@Nullable
	public String name;
	@Nullable
	public String sheet;
	@Nullable
	public String id;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_RangeSet(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // A null member throws NullPointerException from getClass, and any other member is
        // rejected.
        member.getClass();
        return false;
    }
    /**
     * The id attribute goes in the relationships namespace and the others have no namespace. A
     * null field is left out.
     */
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			CT_RangeSet e = (CT_RangeSet)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			// The four index fields are written by Long.toString in decimal, so i1 = 0 and i2 = 3
			// give attribute values 0 and 3, and a negative value keeps its minus sign.
			if(e.i1 != null) s.attribute("", "i1", e.i1.toString());
			if(e.i2 != null) s.attribute("", "i2", e.i2.toString());
			if(e.i3 != null) s.attribute("", "i3", e.i3.toString());
			if(e.i4 != null) s.attribute("", "i4", e.i4.toString());
			if(e.ref != null) s.attribute("", "ref", e.ref.toString());
			if(e.name != null) s.attribute("", "name", e.name.toString());
			if(e.sheet != null) s.attribute("", "sheet", e.sheet.toString());
			// These lines fix the attribute order: the indexes, then ref, name and sheet, with id
			// last.
			if(e.id != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", e.id.toString());
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				// Children are written even though isValidateMember accepts none, because
				// appendMember stores any element.
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            System.err.println("CT_RangeSet");
            System.err.println(x);
        }
    }
}
