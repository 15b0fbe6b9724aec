/*
 * Models a font-family element whose required val attribute is its only attribute, followed by any
 * appended children in order. Errors during serialize are printed and not rethrown.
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
public class CT_FontFamily extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute name="val" type="ST_FontFamily" use="required"
	 * </code>
	 */
	public @Nonnull String val;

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
		// fails on a null member
		member.getClass();
		// No child class is accepted: every non-null member gives false.
		return false;
	}

	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_FontFamily el = (CT_FontFamily)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // A null val throws after the start tag is written; the catch below only prints the
            // error.
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", el.val.toString());
     
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            System.err.println("CT_FontFamily");
            System.err.println(error);
      
        }
    }
	


}
