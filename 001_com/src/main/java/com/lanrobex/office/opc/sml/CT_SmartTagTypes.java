/*
 * Writes a container element with no attributes of its own, holding the appended smart tag type
 * children in insertion order, each written through its own serialize.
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
public class CT_SmartTagTypes extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Only CT_SmartTagType instances or subclasses pass; null and every other element give false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		if (CT_SmartTagType.class.isInstance(childOE)) return true;
		return false;
	}

	/**
	 * Adds without calling isValidateMember, so an element that method rejects is still stored and
	 * written.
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
	        CT_SmartTagTypes oeObj = (CT_SmartTagTypes) oe;
	        xmlSer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
	        

	        // An empty list produces just the start and end tags; otherwise the children are
	        // written in the order appended.
	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
        }
        catch (Exception e) {
	           // Any exception, including one from a child, is printed to standard error and
	           // swallowed.
	           System.err.println("CT_SmartTagTypes");
	           System.err.println(e);
	    }
    }
}
