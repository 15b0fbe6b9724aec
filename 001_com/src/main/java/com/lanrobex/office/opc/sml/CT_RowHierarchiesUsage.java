/*
 * Holds a count and a list of hierarchy-usage children, and writes them as one SpreadsheetML
 * element with count first and then the children in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_RowHierarchiesUsage extends OfficeElement {
	
	/**
	 * count has no default and is written without a null check, so it must be assigned before
	 * serialize. It is not computed from the member list.
	 */
	@Nullable
	public Long count;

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
    			CT_HierarchyUsage.class.isInstance(subElement)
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
			CT_RowHierarchiesUsage thisElement = (CT_RowHierarchiesUsage)t;
		
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
							s.attribute("", "count", thisElement.count.toString());
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception e) {
			// Errors go to standard error only, and serialize returns normally.
			System.err
					.println("CT_RowHierarchiesUsage");
			System.err.println(e);
		}
	}


	

}
