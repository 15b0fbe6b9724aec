/*
 * Writes one single-cell XML mapping element carrying three attributes, id, r and connectionId,
 * followed by whatever children were appended, each serialized under its own tag name. The
 * attribute fields must be set before serialize is called; children come from appendMember and are
 * read back through getMembers.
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
public class CT_SingleXmlCell extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	

	/**
	 * All three attribute fields start null. serialize writes each one unconditionally with
	 * toString, so a null one throws inside the try and output stops after the start tag.
	 */
	@Nonnull
	public Long id;

	@Nonnull
	public String r;

	@Nonnull
	public Long connectionId;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Accepts CT_XmlCellPr and CT_ExtensionList instances, subclasses included; anything else, or
	 * null, gives false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		if (CT_XmlCellPr.class.isInstance(childOE)) return true;
		if (CT_ExtensionList.class.isInstance(childOE)) return true;
		return false;
	}

	/**
	 * Stores without validation; serialize writes children in this insertion order.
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
	        CT_SingleXmlCell oeObj = (CT_SingleXmlCell) oe;
	        xmlSer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
	        
	        // The attributes are written before the child loop because XmlSerializer accepts
	        // attribute calls only directly after startTag. A Long is written in decimal text, for
	        // example 5 becomes "5".
	        xmlSer.attribute("", "id", oeObj.id.toString());
	        xmlSer.attribute("", "r", oeObj.r.toString());
	        xmlSer.attribute("", "connectionId", oeObj.connectionId.toString());

	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
        }
        catch (Exception e) {
	           // Errors are printed to standard error and swallowed, so the caller cannot tell
	           // that the element may be incomplete.
	           System.err.println("CT_SingleXmlCell");
	           System.err.println(e);
	    }
    }
}
