/*
 * Models a font signature element carrying six required attributes, usb0 to usb3 and csb0 to csb1,
 * plus an ordered child list. serialize writes the start tag, the six attributes in fixed order,
 * each appended child, then the end tag. The values are strings passed through as they are, with
 * no parsing or format check. Any failure is printed and rethrown wrapped in RuntimeException.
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
public class CT_FontSig extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute name="usb0" type="s:ST_LongHexNumber" use="required"
	 * </code>
	 */
	public @Nonnull String usb0;
	/**
	 * <code>
	 * xsd:attribute name="usb1" type="s:ST_LongHexNumber" use="required"
	 * </code>
	 */
	public @Nonnull String usb1;
	/**
	 * <code>
	 * xsd:attribute name="usb2" type="s:ST_LongHexNumber" use="required"
	 * </code>
	 */
	public @Nonnull String usb2;
	/**
	 * <code>
	 * xsd:attribute name="usb3" type="s:ST_LongHexNumber" use="required"
	 * </code>
	 */
	public @Nonnull String usb3;
	/**
	 * <code>
	 * xsd:attribute name="csb0" type="s:ST_LongHexNumber" use="required"
	 * </code>
	 */
	public @Nonnull String csb0;
	/**
	 * <code>
	 * xsd:attribute name="csb1" type="s:ST_LongHexNumber" use="required"
	 * </code>
	 */
	public @Nonnull String csb1;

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
		// Every non-null member is rejected.
		return false;
	}

	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_FontSig el = (CT_FontSig)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // All six values are required; the first null one throws and the error is passed on
            // to the caller below.
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb0", el.usb0.toString());
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb1", el.usb1.toString());
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb2", el.usb2.toString());
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb3", el.usb3.toString());
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb0", el.csb0.toString());
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb1", el.csb1.toString());
            // Children come after all six attribute calls because an XmlSerializer accepts
            // attributes only directly after startTag, before any content.
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            System.err.println("CT_FontSig");
            System.err.println(error);
            // Rethrowing lets the caller stop on failure, for example when one of the six values
            // is null.
            throw new RuntimeException(error);
      
        }
    }
	


}
