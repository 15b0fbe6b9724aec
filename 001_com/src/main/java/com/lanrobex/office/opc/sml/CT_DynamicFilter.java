package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Filter with a required type and optional numeric and date bounds; it accepts no child elements.
 */
@NotThreadSafe
public class CT_DynamicFilter extends OfficeElement {
	
    private static final long serialVersionUID = -1L;

	public @Nonnull String type;
	public @Nullable Double val;
	public @Nullable Date valIso;
	public @Nullable Double maxVal;
	public @Nullable Date maxValIso;
    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// no child element type is accepted here
		member.getClass();
		return false;
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			CT_DynamicFilter elem = (CT_DynamicFilter)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Every field is written unconditionally, so all five must be set before serializing;
			// the first null aborts output after the start tag.
			s.attribute("", "type", elem.type.toString());
			s.attribute("", "val", elem.val.toString());
			// Dates are written with Date.toString, which gives the default Java date text rather
			// than an ISO date-time.
			s.attribute("", "valIso", elem.valIso.toString());
			s.attribute("", "maxVal", elem.maxVal.toString());
			s.attribute("", "maxValIso", elem.maxValIso.toString());
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_DynamicFilter");
			System.err.println(ex);
		}
	}
}
