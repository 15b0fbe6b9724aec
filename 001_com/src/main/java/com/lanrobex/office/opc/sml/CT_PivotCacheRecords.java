/*
 * Models a pivot cache records element that has an optional count attribute and an ordered list of
 * children. serialize opens the tag in the spreadsheetml main namespace and writes count when
 * present. It then has each child write itself through its own serialize and closes the tag.
 * Errors are printed to stderr and not rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PivotCacheRecords extends OfficeElement {
	private static final long serialVersionUID = -1L; 
	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	/**
	 * Only CT_Record and CT_ExtensionList instances qualify, and null yields false. appendMember
	 * does not check this, so callers must.
	 */
	public boolean isValidateMember(OfficeElement m) {
		return m instanceof CT_Record || m instanceof CT_ExtensionList;
	}
	
	
	@Override

	public void serialize(OfficeElement parent, XmlSerializer serializer,
			String tagname) {
		
	
        try {
			CT_PivotCacheRecords obj = (CT_PivotCacheRecords)parent;
			
	
			serializer.startTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
			
				// count is optional and has no default, so it is written only when set.
				if (obj.count != null) {
					serializer.attribute("", "count", obj.count.toString());
				}
			
			// An empty member list still produces a start tag and an end tag, with count as its
			// only possible attribute.
			Iterator<OfficeElement> iter = obj.getMembers();
	 		while (iter.hasNext()) {
	 			OfficeElement x = iter.next();
	 			// Each record writes itself under its own tag name, so output order matches append
	 			// order.
	 			x.serialize(x, serializer, x.getTagName());
	 		}
			serializer.endTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		}
        catch (Exception e) {
        	
        	System.err.println("CT_PivotCacheRecords");
        	System.err.println(e);
        }
	}
}
