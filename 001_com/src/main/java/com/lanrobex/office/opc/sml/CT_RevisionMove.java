/*
 * Models a moved-range revision record as an XML element: public fields hold the revision id,
 * sheet ids and source and destination references, and an ordered list holds child elements.
 * serialize writes the start tag in the SpreadsheetML main namespace, then the attributes, then
 * each child in insertion order, and then the end tag. Each child is written by calling its own
 * serialize with its getTagName. isValidateMember accepts undo-info, cell-change and formatting
 * children, but appendMember does not call it, so any checking is up to the caller.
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
public class CT_RevisionMove extends OfficeElement {
	
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public Long rId;
	@Nonnull
	public Long sheetId;
	@Nonnull
	public String source;
	@Nonnull
	public String destination;
	@Nullable
	public Long sourceSheetId = ITypeFormatter.LongFormatter.valueOf("0");

	/**
	 * Children are kept in the order they were appended, and serialize writes them in that same
	 * order.
	 */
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
    			CT_UndoInfo.class.isInstance(subElement) ||
    			CT_RevisionCellChange.class.isInstance(subElement) ||
    			CT_RevisionFormatting.class.isInstance(subElement)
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
			CT_RevisionMove thisElement = (CT_RevisionMove)t;
		
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
							// rId, sheetId, source and destination have no default and are written
							// without a null check, so all four must be set before serialize is
							// called.
							s.attribute("", "rId", thisElement.rId.toString());
							// ua and ra start as false but can be set to null, in which case
							// the attribute is omitted.
							if (thisElement.ua != null)
								s.attribute("", "ua", thisElement.ua.toString());
							if (thisElement.ra != null)
								s.attribute("", "ra", thisElement.ra.toString());
							s.attribute("", "sheetId", thisElement.sheetId.toString());
							s.attribute("", "source", thisElement.source.toString());
							s.attribute("", "destination", thisElement.destination.toString());
							// sourceSheetId starts from the text "0" and is written unless it has
							// been set to null.
							if (thisElement.sourceSheetId != null)
								s.attribute("", "sourceSheetId", thisElement.sourceSheetId.toString());
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception e) {
			// Failures are printed to standard error and not rethrown, so the caller carries on
			// and the output may hold a start tag with no matching end tag.
			System.err
					.println("CT_RevisionMove");
			System.err.println(e);
		}
	}


	

}
