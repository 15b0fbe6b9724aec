/*
 * Models an element with three attributes and an ordered list of CT_X children. The attributes are
 * a type string t and the numbers r and i, each with a default. serialize writes the three
 * attributes, then the children in order, inside a tag in the spreadsheet main namespace, and
 * prints failures to standard error.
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
public class CT_I extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;

	/**
	 * The defaults come from parsing the texts "data", "0" and "0" with the shared formatters. All
	 * three attributes are written without a null check, so none may be null when serialize runs.
	 */
	@Nullable
	public  String  t = ITypeFormatter.StringFormatter.valueOf("data");

	@Nullable
	public  Long  r = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public  Long  i = ITypeFormatter.LongFormatter.valueOf("0");



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Only CT_X and its subclasses count as valid children. This check is separate from
	 * appendMember.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		if(CT_X.class.isAssignableFrom(clazz)) return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_I elem = (CT_I)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			 {	
				
				serializer.attribute("", "t",  elem.t.toString());
			}
			 {	
				
				serializer.attribute("", "r",  elem.r.toString());
			}
			 {	
				
				serializer.attribute("", "i",  elem.i.toString());
			}
			// Children come after the attributes because XmlSerializer accepts attributes only
			// before the first content or child tag.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_I");
			System.err.println(ex);
		}
	}


}
