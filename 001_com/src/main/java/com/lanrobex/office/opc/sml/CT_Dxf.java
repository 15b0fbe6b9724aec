/*
 * Collects formatting child elements (font, number format, fill, alignment, border, protection,
 * extension list) and writes them, in append order, as children of one element that has no
 * attributes of its own.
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
public class CT_Dxf extends OfficeElement {
    
    private static final long serialVersionUID = -1L;

	
    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		// Accepts seven types by instanceof alone; duplicates and order are not checked, and
		// appendMember does not call this, so the serialized order is simply the append order.
		return (member instanceof CT_Font || member instanceof CT_NumFmt || member instanceof CT_Fill || member instanceof CT_CellAlignment || member instanceof CT_Border || member instanceof CT_CellProtection || member instanceof CT_ExtensionList);
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			// A non-CT_Dxf argument fails the cast before startTag, so nothing is written and the
			// exception is printed to stderr.
			CT_Dxf elem = (CT_Dxf)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_Dxf");
			System.err.println(ex);
		}
	}
}
