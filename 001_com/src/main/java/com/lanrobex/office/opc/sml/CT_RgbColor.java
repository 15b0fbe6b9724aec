/*
 * Holds one rgb attribute and writes it as an element whose start and end tags are given the empty
 * namespace string instead of the SpreadsheetML namespace.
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
public class CT_RgbColor extends OfficeElement {
	
	@Nullable
	public String rgb;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement subElement){
		this.members.add(subElement);
	}



	/**
	 * No child kind is accepted.
	 */
	public boolean isValidateMember(OfficeElement subElement) {		return false;
	}
	private static final long serialVersionUID = -1L;
	
	@Override
	public void serialize(OfficeElement t, org.xmlpull.v1.XmlSerializer s,
			String name) {
			try {
			CT_RgbColor thisElement = (CT_RgbColor)t;
		
			s.startTag("", name);
			
							// rgb has no default and no null check, so it must be set first. A
							// null value throws inside the try and is only printed to standard
							// error.
							s.attribute("", "rgb", thisElement.rgb.toString());
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag("", name);
		} catch (Exception e) {
			System.err
					.println("CT_RgbColor");
			System.err.println(e);
		}
	}


	

}
