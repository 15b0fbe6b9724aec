/*
 * Models a footnotes container with no attributes. isValidateMember accepts CT_FtnEdn and its
 * subclasses, appendMember stores members in order without checking them, and serialize writes
 * them between the start and end tags. Errors are printed and not rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Footnotes extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		final Class<? extends OfficeElement> memberClazz = member.getClass();
		// Only CT_FtnEdn or a subclass passes; a null member throws NullPointerException from
		// getClass.
		return CT_FtnEdn.class.isAssignableFrom(memberClazz);
	}

	
	
	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_Footnotes el = (CT_Footnotes)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             // Each note writes itself under its own tag name, so its whole subtree is emitted
	             // before the next note.
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            // A failure from any note stops the loop; it is printed and not rethrown.
            System.err.println("CT_Footnotes");
            System.err.println(error);
      
        }
    }
	


}
