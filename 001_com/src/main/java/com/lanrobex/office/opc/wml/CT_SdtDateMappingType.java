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
 * Element with one val attribute and an ordered list of child elements, written back out in the
 * order they were appended.
 */
@NotThreadSafe
public class CT_SdtDateMappingType extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Only stores the child; this type keeps no typed field for any member.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public @Nullable String val;
	
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	/**
	 * Writes a start tag in the main namespace named by the caller, then val, then each child
	 * under its own tag name, then the end tag. If val is null, the attribute is omitted. On any
	 * other failure the catch prints the class name and the exception to stderr.
	 */
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			CT_SdtDateMappingType elem = (CT_SdtDateMappingType)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
			
		
								  if (elem.val != null)
									  xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", elem.val.toString());
				 
		
		
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtDateMappingType");
 			System.err.println(e);
 		}
	}
}
