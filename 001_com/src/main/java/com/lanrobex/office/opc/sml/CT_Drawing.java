/*
 * Writes one element with an r:id attribute taken from id, then any appended children in append
 * order. startTag and endTag pass a null namespace, so the element itself carries no namespace
 * URI.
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
public class CT_Drawing extends OfficeElement {
	
    private static final long serialVersionUID = -1L;

	public @Nonnull String id;

    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// no child element type is accepted here
		member.getClass();
		return false;
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			CT_Drawing elem = (CT_Drawing)e;
			s.startTag(null, tagName);
			// The attribute name carries the r prefix as literal text with an empty namespace, so
			// the serializer writes the name as given and declares no namespace for it.
			if(id != null)
				s.attribute("", "r:id", elem.id.toString());
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag(null, tagName);
		}catch(Exception ex){
			System.err.println("CT_Drawing");
			System.err.println(ex);
		}
	}
}
