/*
 * Models an element with a required iconSet string and an optional iconId number, written under
 * the spreadsheet main namespace. serialize always writes iconSet and writes iconId only when it
 * is set. It then writes the appended children in order and reports failures on standard error.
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
public class CT_IconFilter extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;

	/**
	 * No default is assigned. A null value makes serialize fail at the first attribute, before
	 * iconId or any child is written.
	 */
	@Nonnull
	public  String  iconSet;

	/**
	 * Stays null unless assigned, and while it is null the attribute is left out of the output.
	 */
	@Nullable
	public  Long  iconId;



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Returns false for every non-null obj because no child type is accepted. The iterator below
	 * still writes whatever was appended.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_IconFilter elem = (CT_IconFilter)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			 {	
				
				serializer.attribute("", "iconSet",  elem.iconSet.toString());
			}
			 {	
				
				// iconId is marked @Nullable, so the attribute is written only when it is set.
				if (elem.iconId != null)
					serializer.attribute("", "iconId",  elem.iconId.toString());
			}
			// Children come after both attributes and are written in append order, each recursing
			// with its own tag name.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_IconFilter");
			System.err.println(ex);
		}
	}


}
