/*
 * Holds a query table field revision record with a sheet id, a range reference and a field id, and
 * writes it as one SpreadsheetML element whose three attributes must all be set. isValidateMember
 * rejects every element, yet serialize still writes whatever appendMember stored, after the
 * attributes and in insertion order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_RevisionQueryTableField extends OfficeElement {
	
	@Nonnull
	public Long sheetId;
	@Nonnull
	public String ref;
	@Nonnull
	public Long fieldId;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement subElement){
		this.members.add(subElement);
	}



	/**
	 * Always false, so a caller that filters children with this check never adds any.
	 */
	public boolean isValidateMember(OfficeElement subElement) {
    	return false;
	}
	private static final long serialVersionUID = -1L;
	
	@Override
	public void serialize(OfficeElement t, org.xmlpull.v1.XmlSerializer s,
			String name) {
			try {
			CT_RevisionQueryTableField thisElement = (CT_RevisionQueryTableField)t;
		
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
							s.attribute("", "sheetId", thisElement.sheetId.toString());
							s.attribute("", "ref", thisElement.ref.toString());
							s.attribute("", "fieldId", thisElement.fieldId.toString());
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception e) {
			// Errors are only printed to standard error, and serialize returns normally with the
			// element possibly left open.
			System.err
					.println("CT_RevisionQueryTableField");
			System.err.println(e);
		}
	}


	

}
