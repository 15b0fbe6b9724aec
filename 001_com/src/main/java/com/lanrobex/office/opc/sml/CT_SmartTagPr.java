/*
 * Writes a smart tag properties element with two attributes, embed and show, followed by any
 * appended children. Both attributes start from defaults and are written unconditionally, so a
 * default-constructed object gives embed="false" and show="all". Children are stored by
 * appendMember and read back through getMembers.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SmartTagPr extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	

	/**
	 * Each default is parsed from text by the formatter. Setting either field to null makes
	 * serialize throw inside its try, because both are written with toString.
	 */
	@Nullable
	public Boolean embed = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String show = ITypeFormatter.StringFormatter.valueOf("all");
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
	 * Stores without consulting isValidateMember, so children that method rejects are still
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
	        CT_SmartTagPr oeObj = (CT_SmartTagPr) oe;
	        xmlSer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
	        
	        // Both attributes are written before the child loop because XmlSerializer accepts
	        // attributes only directly after startTag.
	        xmlSer.attribute("", "embed", oeObj.embed.toString());
	        xmlSer.attribute("", "show", oeObj.show.toString());

	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
        }
        catch (Exception e) {
	           // Exceptions are printed to standard error and swallowed, so output may end without
	           // the closing tag.
	           System.err.println("CT_SmartTagPr");
	           System.err.println(e);
	    }
    }
}
