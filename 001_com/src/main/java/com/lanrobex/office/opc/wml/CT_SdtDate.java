package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Specifies that the data in the contents of a structured document tag is displayed as a date. This element also specifies how the date is displayed and how and when the tag is assigned a value.
 */
@NotThreadSafe
public class CT_SdtDate extends OfficeElement {

	// Attributes

	/**
	 * Preferred Date Value
	 */
	@Nullable
	public String fullDate;


	// Elements
	private static final long serialVersionUID = -1L;
	/**
	 * Keeps every appended child in order, including repeats of the same kind.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@SuppressWarnings("unchecked")
	public Iterator<OfficeElement> getMembers() {
		return (Iterator)members.iterator();
	}

	/**
	 * Each single-valued field holds the last member of its type. For example, appending two
	 * CT_String members leaves dateFormat on the second, while members and the output still carry
	 * both.
	 */
	public void appendMember(final OfficeElement obj) {
		members.add( obj);
		// Objects of other classes are kept only in members.
		if (CT_String.class.isInstance(obj))
			dateFormat = (CT_String) obj;
		else if (CT_Lang.class.isInstance(obj))
			lid = (CT_Lang) obj;
		else if (CT_SdtDateMappingType.class.isInstance(obj))
			storeMappedDataAs = (CT_SdtDateMappingType) obj;
		else if (CT_CalendarType.class.isInstance(obj))
			calendar = (CT_CalendarType) obj;
}
	/**
	 * Each check is given obj itself.
	 */
	@SuppressWarnings("unchecked")
	public boolean isValidateMember(final OfficeElement obj) {
		return 
				CT_String.class.isInstance(obj) ||
				CT_Lang.class.isInstance(obj) ||
				CT_SdtDateMappingType.class.isInstance(obj) ||
				CT_CalendarType.class.isInstance(obj);
	}

	// Contained Elements
	public CT_String dateFormat;
	/**
	 * These fields are null until a member of the matching type is appended.
	 */
	public CT_Lang lid;
	public CT_SdtDateMappingType storeMappedDataAs;
	public CT_CalendarType calendar;

	/**
	 * The fullDate attribute is written only when it is not null, and it is written before any
	 * child. XmlSerializer requires attributes to come before child content within a start tag.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			
			CT_SdtDate _o = (CT_SdtDate)obj;
	
			// Element CT_SdtDate
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	
			// Attribute 
			if (_o.fullDate != null)
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fullDate", _o.fullDate.toString());
	
			// The children come from members, not from the single-valued fields, so a field set
			// directly is not written.
			for (Iterator<OfficeElement> i = _o.getMembers(); i.hasNext();) {
	    		OfficeElement child = i.next();
	    		child.<OfficeElement>serialize(child, xmlSerializer, child.getTagName());
	    	}
	
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// An exception is printed with the class name and is not rethrown, so the caller gets
			// no failure signal.
			System.err.println("CT_SdtDate");
			System.err.println(e);
		}
	}
}
