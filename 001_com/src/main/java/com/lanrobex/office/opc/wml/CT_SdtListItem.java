/*
 * Represents one list entry with two optional string attributes and a child list kept in append
 * order. appendMember only adds to that list. serialize writes the start tag named by the caller,
 * the attributes, each child under its own tag name, and then the end tag.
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
public class CT_SdtListItem extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * No typed field is set here, unlike the container classes; children are reachable only
	 * through getMembers.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public @Nullable String displayText;
	/**
	 * value2 holds the content of the XML attribute named value; the field name differs from the
	 * attribute name written in serialize.
	 */
	public @Nullable String value2;
	
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	/**
	 * Both attributes are written right after the start tag and before the children, in the order
	 * displayText then value2 (as the value attribute). A null attribute is left out.
	 */
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			CT_SdtListItem elem = (CT_SdtListItem)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				  	if (elem.displayText != null)
				  		xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displayText", elem.displayText.toString());
				  	if (elem.value2 != null)
				  		xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "value", elem.value2.toString());
		
		
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							// Each child is passed itself as the element to write, so its own
							// serialize casts it to its own type.
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtListItem");
 			System.err.println(e);
 		}
	}
}
