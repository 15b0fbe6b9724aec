/*
 * Holds the values of one record as child elements and writes them inside a spreadsheetml tag that
 * has no attributes. Values are written in the order they were appended, and each value serializes
 * itself under its own tag name.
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
public class CT_Record extends OfficeElement {
    private static final long serialVersionUID = -1L;
    

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_Record(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // Accepts missing, number, boolean, error, string, date-time and index value elements or
        // their subclasses, and returns false for null. appendMember does not call this check, so
        // callers who need it must make it first.
        return CT_Missing.class.isInstance(member) ||
            CT_Number.class.isInstance(member) ||
            CT_Boolean.class.isInstance(member) ||
            CT_Error.class.isInstance(member) ||
            CT_String.class.isInstance(member) ||
            CT_DateTime.class.isInstance(member) ||
            CT_Index.class.isInstance(member);
    }
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
            CT_Record e = (CT_Record)ele;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
            Iterator<OfficeElement> m = e.getMembers();
            while(m.hasNext()){
                OfficeElement mm = m.next();
                mm.serialize(mm, s, mm.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            // A failure prints the class name and the exception to stderr, and the tag may be left
            // open.
            System.err.println("CT_Record");
            System.err.println(x);
        }
    }
}
