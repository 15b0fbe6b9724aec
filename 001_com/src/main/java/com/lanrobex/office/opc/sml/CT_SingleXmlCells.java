/*
 * Writes a container element holding the appended single-cell mapping children in insertion order,
 * with no attributes of its own, each child writing itself through its own serialize.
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
public class CT_SingleXmlCells extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Only CT_SingleXmlCell instances or subclasses pass; null and every other element give false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		if (CT_SingleXmlCell.class.isInstance(childOE)) return true;
		return false;
	}

	/**
	 * Adds without calling isValidateMember, so rejected element types are still stored and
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
	        CT_SingleXmlCells oeObj = (CT_SingleXmlCells) oe;
	        xmlSer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
	        

	        // With no children the output is an empty element; otherwise each child writes itself
	        // under its own tag name.
	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
        }
        catch (Exception e) {
	           // Any exception, including one from a child, is printed with the class name and not
	           // rethrown.
	           System.err.println("CT_SingleXmlCells");
	           System.err.println(e);
	    }
    }
}
