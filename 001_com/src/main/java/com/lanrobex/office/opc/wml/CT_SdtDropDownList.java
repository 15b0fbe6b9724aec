/*
 * Models a drop-down list element with an optional lastValue attribute and child items. Children
 * are kept in one list in append order, and CT_SdtListItem children are also collected in
 * listItem. serialize writes the start tag, the attribute, every child in append order, and the
 * end tag.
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
public class CT_SdtDropDownList extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Every member lands in members, and only CT_SdtListItem members are also added to listItem,
	 * so listItem is a typed subset in the same relative order. Example: appending item A, another
	 * element B, then item C gives members [A, B, C] and listItem [A, C].
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_SdtListItem.class.isInstance(member))
			listItem.add((CT_SdtListItem) member);
	}

	public @Nullable String lastValue;
	public java.util.List<CT_SdtListItem> listItem = new java.util.ArrayList<CT_SdtListItem>();
	
	public boolean isValidateMember(OfficeElement member) {
		 Class<CT_SdtListItem> c;
		    c = CT_SdtListItem.class;
		    Class< ? extends OfficeElement> cl = member.getClass();
		    
		    if( c.isInstance( cl)) return true;
		    else return false;
	}
	
	/**
	 * lastValue is written before any child, since attributes must come before child content. If
	 * lastValue is null, the attribute is omitted.
	 */
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			// The cast expects element to be a CT_SdtDropDownList; any other type throws
			// ClassCastException, which the catch below reports to stderr before any tag is
			// written.
			CT_SdtDropDownList elem = (CT_SdtDropDownList)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				  	if (elem.lastValue != null)
				  		xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue", elem.lastValue.toString());
				 
		
		
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtDropDownList");
 			System.err.println(e);
 		}
	}
}
