/*
 * Models a container element that has no attributes of its own; its children are written in append
 * order between a start tag and an end tag in the spreadsheetml main namespace. Only CT_PivotCache
 * children pass isValidateMember, but appendMember does not check it. Errors during serialize are
 * printed to stderr and not rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PivotCaches extends OfficeElement {
	private static final long serialVersionUID = -1L; 

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	public boolean isValidateMember(OfficeElement m) {
		return m instanceof CT_PivotCache;
	}
	
	
	@Override

	public void serialize(OfficeElement parent, XmlSerializer serializer,
			String tagname) {
		
	
        try {
        	// The cast applies to parent; an object of another type throws ClassCastException,
        	// which is caught and printed below.
        	CT_PivotCaches obj = (CT_PivotCaches)parent;
			
		
			serializer.startTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
			// With no members this writes an empty element; each member otherwise recurses with
			// its own tag name.
			Iterator<OfficeElement> iter = obj.getMembers();
	 		while (iter.hasNext()) {
	 			OfficeElement x = iter.next();
	 			x.serialize(x, serializer, x.getTagName());
	 		}
			serializer.endTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		}
        catch (Exception e) {
        	
        	System.err.println("CT_PivotCaches");
        	System.err.println(e);
        }
	}
}
