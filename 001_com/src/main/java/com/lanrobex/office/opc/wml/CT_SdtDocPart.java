/*
 * Holds the children of a document-part element in append order and writes them back out as XML.
 * appendMember stores every child in one list and also points a typed field at recognized
 * children: CT_String by tag name and CT_OnOff by class. serialize walks only that list, so the
 * fields give direct access but do not decide what is written.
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
public class CT_SdtDocPart extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Every member goes into the list first, whatever its type. A CT_String whose tag is neither
	 * docPartGallery nor docPartCategory stays in the list but gets no field. A second member with
	 * the same tag replaces the field, while both stay in the list and both are written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		
		if( CT_String.class.isInstance( member)  ){
			 CT_String intobj = (CT_String) member;
			
if(intobj.getTagName().equals("docPartGallery")) {
	docPartGallery = intobj;
}else if(intobj.getTagName().equals("docPartCategory")) {
	docPartCategory = intobj;
}
			 
		} else if( CT_OnOff.class.isInstance( member)  ){
			docPartUnique = (CT_OnOff)member;

		}
		
		
	}

	/**
	 * These stay null until a matching member is appended; setting them directly does not change
	 * the serialized output.
	 */
	public CT_String docPartGallery;
	public CT_String docPartCategory;
	public CT_OnOff docPartUnique;
	
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_String> c;
	    c = CT_String.class;
	    Class< ? extends OfficeElement> cl = member.getClass();
	    
if( c.isInstance( 			cl ) || CT_String.class.isInstance( cl) || CT_OnOff.class.isInstance( cl)) {
	return true;
}
	    else return false;
	}
	
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			CT_SdtDocPart elem = (CT_SdtDocPart)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							// Each child writes itself under its own tag name, so the name passed
							// in only names this wrapper.
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtDocPart");
 			System.err.println(e);
 		}
	}
}
