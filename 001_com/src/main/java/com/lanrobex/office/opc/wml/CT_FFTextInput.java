/*
 * Models a WordprocessingML text-input form-field element and writes it back out as XML.
 * appendMember adds each child to an ordered list and also points the matching typed field at it.
 * isValidateMember reports which child classes are accepted. serialize writes the start tag, every
 * listed child in append order, then the end tag. The typed fields are only shortcuts: serialize
 * reads the list, not the fields, so a child assigned straight to a field without appendMember is
 * not written.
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
public class CT_FFTextInput extends OfficeElement {
	/**
	 * <code>
	 * xsd:element name="default" type="s:CT_String" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_String default2;
	/**
	 * <code>
	 * xsd:element name="maxLength" type="s:CT_DecimalNumber" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_DecimalNumber maxLength;
	/**
	 * <code>
	 * xsd:element name="format" type="s:CT_String" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_String format;
	/**
	 * <code>
	 * xsd:element name="type" type="s:CT_FFTextType" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_FFTextType type;

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// The member is listed before any field is set. If two members of one kind are appended,
		// both are serialized and the field keeps the later one.
		if(CT_FFTextType.class.isInstance(member)) this.type = (CT_FFTextType)member;
		else if(CT_String.class.isInstance(member)) {
			// The isInstance test above guarantees this cast succeeds. If getTagName returns null,
			// the equals calls below throw NullPointerException after the member is already
			// listed.
			CT_String ct_String = (CT_String) member;
			// A CT_String tagged "default" is kept in default2 and one tagged "format" in format.
			// A CT_String with any other tag stays only in
			// members.
			if(ct_String.getTagName().equals("default")) this.default2 = (CT_String)member;
			else if(ct_String.getTagName().equals("format")) this.format = (CT_String)member;
		}else if(CT_DecimalNumber.class.isInstance(member)) this.maxLength = (CT_DecimalNumber)member;
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member throws NullPointerException from getClass; subclasses of the listed types
		// pass because isAssignableFrom is used.
		final Class<? extends OfficeElement> memberClazz = member.getClass();
		return CT_FFTextType.class.isAssignableFrom(memberClazz) ||
				CT_String.class.isAssignableFrom(memberClazz) ||
				CT_DecimalNumber.class.isAssignableFrom(memberClazz) ||
				CT_String.class.isAssignableFrom(memberClazz);
	}

	
	
	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	// The cast is on the argument, not on this, and sits inside the try, so an element of
        	// another type ends in the catch block.
        	CT_FFTextInput el = (CT_FFTextInput)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
             
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             // Each child writes itself under its own tag name, so the whole subtree is
	             // emitted depth first.
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            // Any failure, including one from a child, is printed to standard error and not
            // rethrown; the caller carries on with whatever was already written.
            System.err.println("CT_FFTextInput");
            System.err.println(error);
      
        }
    }
	


}
