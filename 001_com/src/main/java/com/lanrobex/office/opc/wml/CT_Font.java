/*
 * Models a font entry with a required name attribute and an ordered child list. isValidateMember
 * lists the accepted child classes. appendMember stores any member without checking it or setting
 * a field. serialize writes the start tag, name, each child, then the end tag, and rethrows any
 * failure wrapped in RuntimeException after printing it.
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
public class CT_Font extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute name="name" type="s:ST_String" use="required"
	 * </code>
	 */
	public @Nonnull String name;

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// No validation happens here; a caller that wants the isValidateMember check must run it
		// before calling this.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Accepts the listed font-property classes and their subclasses; a null member throws
		// NullPointerException from getClass.
		final Class<? extends OfficeElement> memberClazz = member.getClass();
		return CT_String.class.isAssignableFrom(memberClazz) ||
				CT_Panose.class.isAssignableFrom(memberClazz) ||
				CT_Charset.class.isAssignableFrom(memberClazz) ||
				CT_FontFamily.class.isAssignableFrom(memberClazz) ||
				CT_OnOff.class.isAssignableFrom(memberClazz) ||
				CT_Pitch.class.isAssignableFrom(memberClazz) ||
				CT_FontSig.class.isAssignableFrom(memberClazz) ||
				CT_FontRel.class.isAssignableFrom(memberClazz) ||
				CT_FontRel.class.isAssignableFrom(memberClazz) ||
				CT_FontRel.class.isAssignableFrom(memberClazz) ||
				CT_FontRel.class.isAssignableFrom(memberClazz);
	}

	
	
	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_Font el = (CT_Font)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // A null name throws; the error is passed on to the caller below.
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", el.name.toString());
            
     
            // Children are written in append order, each under its own tag name.
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            System.err.println("CT_Font");
            System.err.println(error);
            throw new RuntimeException(error);
      
        }
    }
	


}
