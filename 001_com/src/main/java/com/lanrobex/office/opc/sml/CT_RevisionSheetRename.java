/*
 * Holds a sheet rename revision, with a revision id, a sheet id and the old and new names, and
 * writes it as one SpreadsheetML element. An extension-list child may follow the attributes.
 * serialize writes every attribute without a null check, including ua and ra, and then any
 * appended children in order. Failures are printed and rethrown as a RuntimeException.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_RevisionSheetRename extends OfficeElement {
	
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public Long rId;
	@Nonnull
	public Long sheetId;
	@Nonnull
	public String oldName;
	@Nonnull
	public String newName;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement subElement){
		this.members.add(subElement);
	}



	/**
	 * Only CT_ExtensionList children pass this check; appendMember itself accepts any element.
	 */
	public boolean isValidateMember(OfficeElement subElement) {
    	if(
    			CT_ExtensionList.class.isInstance(subElement)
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
			// rId, sheetId, oldName and newName have no default, so they must be set or the
			// attribute write throws and serialization fails with an exception.
			try {
			CT_RevisionSheetRename thisElement = (CT_RevisionSheetRename)t;
		
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
							s.attribute("", "rId", thisElement.rId.toString());
							// ua and ra have no null check here, unlike the flags in the other
							// revision classes, so setting either to null makes this write throw.
							// Values are written with Boolean.toString, for example ua="false".
							s.attribute("", "ua", thisElement.ua.toString());
							s.attribute("", "ra", thisElement.ra.toString());
							s.attribute("", "sheetId", thisElement.sheetId.toString());
							s.attribute("", "oldName", thisElement.oldName.toString());
							s.attribute("", "newName", thisElement.newName.toString());
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception e) {
			System.err
					.println("CT_RevisionSheetRename");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	

}
