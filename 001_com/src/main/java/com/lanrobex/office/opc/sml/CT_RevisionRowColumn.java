/*
 * Holds a row or column revision record and writes it as a SpreadsheetML element followed by its
 * child elements. The record has revision and sheet ids, a range reference, an action string and
 * four optional boolean flags. Any exception during writing is printed and then rethrown as a
 * RuntimeException, so a failed element stops the caller's serialization. isValidateMember accepts
 * the same three child kinds as CT_RevisionMove, and appendMember stores anything.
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
public class CT_RevisionRowColumn extends OfficeElement {
	
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public Long rId;
	@Nonnull
	public Long sId;
	@Nullable
	public Boolean eol = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public String ref;
	@Nonnull
	public String action;
	@Nullable
	public Boolean edge = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Appended children are written after the attributes, in append order.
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
			// The four boolean flags start as false and are written as "true" or "false",
			// and omitted when null.
			try {
			CT_RevisionRowColumn thisElement = (CT_RevisionRowColumn)t;
		
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
							// Attributes go out in a fixed order: rId, ua, ra, sId, eol, ref,
							// action, edge. Flags use Boolean.toString, so a flag set to TRUE is
							// written as ua="true".
							s.attribute("", "rId", thisElement.rId.toString());
							if (thisElement.ua != null) s.attribute("", "ua", thisElement.ua.toString());
							if (thisElement.ra != null) s.attribute("", "ra", thisElement.ra.toString());
							s.attribute("", "sId", thisElement.sId.toString());
							if (thisElement.eol != null) s.attribute("", "eol", thisElement.eol.toString());
							s.attribute("", "ref", thisElement.ref.toString());
							s.attribute("", "action", thisElement.action.toString());
							// A required attribute being null throws, and the catch passes the
							// error on to the caller.
							if (thisElement.edge != null) s.attribute("", "edge", thisElement.edge.toString());
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception e) {
			System.err
					.println("CT_RevisionRowColumn");
			System.err.println(e);
			// The wrapper keeps the original exception as its cause, so the caller sees the
			// underlying error after it has also been printed here.
			throw new RuntimeException(e);
		}
	}


	

}
