/*
 * Models a structured tag at table-row level with three typed parts: properties, end properties
 * and row content. appendMember keeps every child in members and points sdtPr, sdtEndPr or
 * sdtContent at children of the matching class. serialize writes only members, in append order,
 * inside a start and end tag named by the caller.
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
public class CT_SdtRow extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Only the latest child of each class is kept in its field; earlier ones remain in members and
	 * are still serialized.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
			 if( CT_SdtPr.class.isInstance( member)  ){
			sdtPr = (CT_SdtPr)member;
		}
else if( CT_SdtEndPr.class.isInstance( member)  ){
			sdtEndPr = (CT_SdtEndPr)member;
		}
else if( CT_SdtContentRow.class.isInstance( member)  ){
			sdtContent = (CT_SdtContentRow)member;
		}
		
	}

	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentRow sdtContent;
	
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_SdtPr> c;
	    c = CT_SdtPr.class;
	    
// A null member fails every isInstance check, so the method returns false rather than throwing.
if( c.isInstance( 			member ) || CT_SdtEndPr.class.isInstance( member) || CT_SdtContentRow.class.isInstance( member)) {
	return true;
}
	    else return false;
	}
	
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			CT_SdtRow elem = (CT_SdtRow)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtRow");
 			System.err.println(e);
 		}
	}
}
