/*
 * Keeps child elements in insertion order and writes them inside one tag named by the uri
 * argument. appendMember takes any element without consulting isValidateMember. serialize casts
 * its argument, walks the children and lets each one write itself under its own tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RElt extends OfficeElement {
    private static final long serialVersionUID = -1L;
    

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_RElt(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        return CT_RPrElt.class.isInstance(member) ||
            ST_XstringType.class.isInstance(member);
    }
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
            CT_RElt e = (CT_RElt)ele;
            // The start and end tags both pass a null namespace, so the element is written without
            // one, and the two calls must stay matched for the serializer to close it.
            s.startTag(null, uri);
            Iterator<OfficeElement> m = e.getMembers();
            while(m.hasNext()){
                OfficeElement mm = m.next();
                mm.serialize(mm, s, mm.getTagName());
            }
            s.endTag(null, uri);
        } catch (Exception x){
            // The message goes to stderr, and any tag already started is left open.
            System.err.println("CT_RElt");
            System.err.println(x);
        }
    }
}
