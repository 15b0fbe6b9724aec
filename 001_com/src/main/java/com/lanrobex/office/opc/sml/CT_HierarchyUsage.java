/*
 * Models a spreadsheet element with one required integer attribute, hierarchyUsage. serialize
 * writes that attribute under the spreadsheet main namespace, then any appended children in order,
 * and prints failures to standard error instead of throwing.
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
public class CT_HierarchyUsage extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;

	/**
	 * No default is assigned, so this must be set before serialize. If it is null, toString throws
	 * and the catch block reports the exception on standard error.
	 */
	@Nonnull
	public  Integer  hierarchyUsage;



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Returns false for every non-null obj because no child type is listed. appendMember does not
	 * consult this check.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_HierarchyUsage elem = (CT_HierarchyUsage)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			 {	
				
				serializer.attribute("", "hierarchyUsage",  elem.hierarchyUsage.toString());
			}
			// Members are written after the attribute, in append order, each under its own
			// getTagName.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_HierarchyUsage");
			System.err.println(ex);
		}
	}


}
