/*
 * Writes one element with a required type attribute, optional numeric and date bounds, then any
 * appended children in append order. Numbers are rendered by Double.toString and dates by a fixed
 * date-time pattern, so the attribute text follows those two formatters.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DynamicFilter extends OfficeElement {
	
    private static final long serialVersionUID = -1L;

	public @Nonnull String type;
	/**
	 * Double.toString switches to exponent form from 10^7 upward, so a val of 10000000.0 is
	 * written as "1.0E7" while 0.5 stays "0.5".
	 */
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
			// The type is required; optional bounds are written only when set.
			s.attribute("", "type", elem.type.toString());
			if (elem.val != null) s.attribute("", "val", elem.val.toString());
			// Dates are written as ISO date-time text.
			if (elem.valIso != null) s.attribute("", "valIso", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(elem.valIso));
			if (elem.maxVal != null) s.attribute("", "maxVal", elem.maxVal.toString());
			// Each date gets its own fresh SimpleDateFormat, a class that is not thread-safe, so
			// no instance is shared. The pattern has no zone or milliseconds, so the JVM default
			// time zone applies and sub-second parts are dropped.
			if (elem.maxValIso != null) s.attribute("", "maxValIso", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(elem.maxValIso));
			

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
