/*
 * Writes one element carrying a required name attribute, followed by any appended children in
 * order. No child type passes isValidateMember, yet appendMember stores any element given to it.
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
public class CT_DeletedField extends OfficeElement {
	
    private static final long serialVersionUID = -1L;

	public @Nonnull String name;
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
			CT_DeletedField elem = (CT_DeletedField)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// name is dereferenced without a null check, so an unset name throws
			// NullPointerException after startTag; the catch only prints it, and no end tag is
			// written for this element.
			s.attribute("", "name", elem.name.toString());
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_DeletedField");
			System.err.println(ex);
		}
	}
}
