/*
 * Models one pivot cache reference element and writes it out through an XmlPull serializer.
 * serialize opens the element in the spreadsheetml main namespace and writes cacheId without a
 * namespace. It writes id in the relationships namespace, lets each appended child write itself in
 * order, then closes the tag.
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
public class CT_PivotCache extends OfficeElement {
	private static final long serialVersionUID = -1L; 
	@Nonnull
	public Long cacheId;
	@Nonnull
	public String id;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	/**
	 * No child type is accepted here: any non-null element yields false.
	 */
	public boolean isValidateMember(OfficeElement m) {
		m.getClass(); // rejects a null member
		return false ;
	}
	
	
	@Override

	public void serialize(OfficeElement parent, XmlSerializer serializer,
			String tagname) {
		
	
        try {
        	CT_PivotCache obj = (CT_PivotCache)parent;
			

			serializer.startTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
				serializer.attribute("", "cacheId", obj.cacheId.toString());
				serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id", obj.id.toString());
			
			// Children must follow both attribute calls, because XmlPull allows attribute() only
			// right after startTag and before any content.
			Iterator<OfficeElement> iter = obj.getMembers();
	 		while (iter.hasNext()) {
	 			OfficeElement x = iter.next();
	 			// Each child is passed as its own parent and supplies its own tag name, so the
	 			// same serializer recurses through the whole subtree.
	 			x.serialize(x, serializer, x.getTagName());
	 		}
			serializer.endTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		}
        catch (Exception e) {
        	
        	// Any failure is printed to stderr and rethrown, so a partial element is not passed
        	// off as complete output.
        	System.err.println("CT_PivotCache");
        	System.err.println(e);
        	throw new RuntimeException(e);
        }
	}
}
