/*
 * Writes a sheet views element with no attributes of its own, holding the appended children in
 * insertion order, each serialized under its own tag name.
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
public class CT_SheetViews extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Accepts CT_SheetView and CT_ExtensionList instances, subclasses included; any other element,
	 * or null, gives false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		if (CT_SheetView.class.isInstance(childOE)) return true;
		if (CT_ExtensionList.class.isInstance(childOE)) return true;
		return false;
	}

	/**
	 * Adds without validation; the list order is the order in which children are written.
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
	        CT_SheetViews oeObj = (CT_SheetViews) oe;
	        // Start and end tags both pass a null namespace so that they pair up. An exception
	        // from the cast, the serializer or any child is printed to standard error and
	        // swallowed.
	        xmlSer.startTag(null, TagName);
	        
	
	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag(null, TagName);
        }
        catch (Exception e) {
	           System.err.println("CT_SheetViews");
	           System.err.println(e);
	    }
    }
}
