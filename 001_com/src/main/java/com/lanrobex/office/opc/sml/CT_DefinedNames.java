/*
 * Groups defined-name elements under one container element and writes them in append order between
 * its own start and end tags. isValidateMember accepts only CT_DefinedName, but appendMember does
 * not call it, so the caller decides what is stored.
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
public class CT_DefinedNames extends OfficeElement {
	
    private static final long serialVersionUID = -1L;

    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * A null member throws NullPointerException at getClass; otherwise this is a plain instanceof
	 * test, so subclasses of CT_DefinedName also pass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return (member instanceof CT_DefinedName);
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			CT_DefinedNames elem = (CT_DefinedNames)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_DefinedNames");
			System.err.println(ex);
		}
	}
}
