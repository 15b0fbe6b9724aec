/*
 * Models a field-character element with a required fldCharType attribute, optional fldLock and
 * dirty attributes, and up to three typed children. appendMember keeps every child in an ordered
 * list and, by class, points fldData, ffData or numberingChange at it. isValidateMember accepts
 * those three classes and their subclasses. serialize writes the attributes and then the listed
 * children; any failure is printed and rethrown wrapped in RuntimeException.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FldChar extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute name="fldCharType" type="ST_FldCharType" use="required"
	 * </code>
	 */
	public @Nonnull String fldCharType;
	/**
	 * <code>
	 * xsd:element name="fldData" type="CT_Text" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_Text fldData;
	/**
	 * <code>
	 * xsd:element name="ffData" type="CT_FFData" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_FFData ffData;
	/**
	 * <code>
	 * xsd:element name="numberingChange" type="CT_TrackChangeNumbering" minOccurs="0" maxOccurs="1"/>
	 * </code>
	 */
	public CT_TrackChangeNumbering numberingChange;
	/**
	 * <code>
	 * xsd:attribute name="fldLock" type="xsd:boolean"
	 * </code>
	 */
	public @Nullable String fldLock;
	/**
	 * <code>
	 * xsd:attribute name="dirty" type="xsd:boolean"
	 * </code>
	 */
	public @Nullable String dirty;

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// Classes are tested in the order Text, FFData, TrackChangeNumbering. A member matching
		// none of them is listed but sets no field; a repeat of one kind overwrites its field
		// while both copies stay listed.
		if(CT_Text.class.isInstance(member)) this.fldData = (CT_Text)member;
		else if(CT_FFData.class.isInstance(member)) this.ffData = (CT_FFData)member;
		else if(CT_TrackChangeNumbering.class.isInstance(member)) this.numberingChange = (CT_TrackChangeNumbering)member;
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member throws NullPointerException from getClass.
		final Class<? extends OfficeElement> memberClazz = member.getClass();
		return CT_Text.class.isAssignableFrom(memberClazz) ||
				CT_FFData.class.isAssignableFrom(memberClazz) ||
				CT_TrackChangeNumbering.class.isAssignableFrom(memberClazz);
	}

	
	
	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_FldChar el = (CT_FldChar)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // fldCharType is written unconditionally; fldLock and dirty follow only when non-null,
            // always in that order.
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldCharType", el.fldCharType.toString());
            if(el.fldLock != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock", el.fldLock.toString());
            if(el.dirty != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty", el.dirty.toString());
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            System.err.println("CT_FldChar");
            System.err.println(error);
            // Wrapping the error lets the caller stop on failure; by then the serializer may
            // already hold the start tag and some attributes.
            throw new RuntimeException(error);
        }
    }
	


}
