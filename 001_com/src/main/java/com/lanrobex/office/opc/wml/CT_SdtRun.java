/*
 * Models a structured tag around run content, with properties, end properties and run content as
 * its known parts. Children are stored once in members in append order, and appendMember also
 * assigns sdtPr, sdtEndPr or sdtContent by class. serialize writes the members list between a
 * start and end tag in the WordprocessingML main namespace.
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
public class CT_SdtRun extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Other element types are still added to members and written, but no field refers to them, and
	 * isValidateMember returns false for them.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
			 if( CT_SdtPr.class.isInstance( member)  ){
			sdtPr = (CT_SdtPr)member;
		}
else if( CT_SdtEndPr.class.isInstance( member)  ){
			sdtEndPr = (CT_SdtEndPr)member;
		}
else if( CT_SdtContentRun.class.isInstance( member)  ){
			sdtContent = (CT_SdtContentRun)member;
		}
		
	}

	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentRun sdtContent;
	
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_SdtPr> c;
	    c = CT_SdtPr.class;
	    
if( c.isInstance( 			member ) || CT_SdtEndPr.class.isInstance( member) || CT_SdtContentRun.class.isInstance( member)) {
	return true;
}
	    else return false;
	}
	
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			// The element argument is written, not this; the child loop below passes each object
			// as its own element.
			CT_SdtRun elem = (CT_SdtRun)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtRun");
 			System.err.println(e);
 		}
	}
}
