/*
 * Writes a sheets element with no attributes of its own, whose content is the appended children
 * written in insertion order under their own tag names.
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
public class CT_Sheets extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Only CT_Sheet instances or subclasses pass; null and every other element give false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		if (CT_Sheet.class.isInstance(childOE)) return true;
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
	        CT_Sheets oeObj = (CT_Sheets) oe;
	        xmlSer.startTag(null, TagName);
	        
	
	        // An empty list yields an element with only a start and end tag; each child is written
	        // through its own serialize.
	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag(null, TagName);
        }
        catch (Exception e) {
	           // A failure in any child stops the loop, is printed here with the class name and is
	           // not rethrown.
	           System.err.println("CT_Sheets");
	           System.err.println(e);
	    }
    }
}
