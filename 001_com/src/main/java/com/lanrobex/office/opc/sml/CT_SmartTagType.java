/*
 * Writes one smart tag type element whose three optional text attributes, namespaceUri, name and
 * url, are set by callers, followed by any appended children written under their own tag names.
 * appendMember fills the child list, and getMembers gives an iterator over it that serialize
 * walks.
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
public class CT_SmartTagType extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	

	@Nullable
	public String namespaceUri;

	@Nullable
	public String name;

	@Nullable
	public String url;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * No child type is accepted here, so any non-null element gives false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		// a null member fails with a NullPointerException
		childOE.getClass();
		return false;
	}

	/**
	 * Stores without validation, so the list may hold children that isValidateMember rejects; they
	 * are still serialized.
	 */
	public void appendMember(OfficeElement childOE) {
		this.members.add(childOE);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

    

    @Override
    public void serialize(OfficeElement oe, XmlSerializer xmlSer, String TagName) {
        try {
	        CT_SmartTagType oeObj = (CT_SmartTagType) oe;
	        xmlSer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
	        
	        // All three attributes start null; each is written only when set.
	        if (oeObj.namespaceUri != null) {
	        	xmlSer.attribute("", "namespaceUri", oeObj.namespaceUri.toString());
	        }
	        if (oeObj.name != null) {
	        	xmlSer.attribute("", "name", oeObj.name.toString());
	        }
	        if (oeObj.url != null) {
	        	xmlSer.attribute("", "url", oeObj.url.toString());
	        }

	        // Children follow the attributes because XmlSerializer accepts attributes only before
	        // any content. Each child writes itself under its own tag name.
	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
        }
        catch (Exception e) {
	           // A failure is printed with the class name and not rethrown; the end tag is then
	           // not written.
	           System.err.println("CT_SmartTagType");
	           System.err.println(e);
	    }
    }
}
