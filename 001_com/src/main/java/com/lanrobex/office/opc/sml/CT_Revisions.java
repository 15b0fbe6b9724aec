/*
 * Acts as the container for revision records. It has no attributes and serializes as a
 * SpreadsheetML element that wraps each appended child in insertion order. isValidateMember
 * accepts twelve revision kinds, among them row/column, move, sheet rename and query table field
 * records, while appendMember stores anything. Any exception reaching this method is printed and
 * wrapped again in a RuntimeException, including one rethrown by a child.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Revisions extends OfficeElement {
	


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement subElement){
		this.members.add(subElement);
	}



	public boolean isValidateMember(OfficeElement subElement) {
    	if(
    			CT_RevisionRowColumn.class.isInstance(subElement) ||
    			CT_RevisionMove.class.isInstance(subElement) ||
    			CT_RevisionCustomView.class.isInstance(subElement) ||
    			CT_RevisionSheetRename.class.isInstance(subElement) ||
    			CT_RevisionInsertSheet.class.isInstance(subElement) ||
    			CT_RevisionCellChange.class.isInstance(subElement) ||
    			CT_RevisionFormatting.class.isInstance(subElement) ||
    			CT_RevisionAutoFormatting.class.isInstance(subElement) ||
    			CT_RevisionDefinedName.class.isInstance(subElement) ||
    			CT_RevisionComment.class.isInstance(subElement) ||
    			CT_RevisionQueryTableField.class.isInstance(subElement) ||
    			CT_RevisionConflict.class.isInstance(subElement)
    	){
    		return true;
    	}else{
    		return false;
    	}
	}
	private static final long serialVersionUID = -1L;
	
	@Override
	public void serialize(OfficeElement t, org.xmlpull.v1.XmlSerializer s,
			String name) {
			try {
			CT_Revisions thisElement = (CT_Revisions)t;
		
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
				
			// Each child is written by its own serialize under its own getTagName, so each child
			// decides its namespace and attributes.
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception e) {
			System.err
					.println("CT_Revisions");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	

}
