/*
 * Models an element with four attributes and an ordered list of CT_Cfvo children. The attributes
 * are an icon set name and three boolean flags, each with a default. serialize writes all four
 * attributes, then each child under its own tag in append order, all in the spreadsheet main
 * namespace. A failure anywhere is printed with the class name and not rethrown.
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
public class CT_IconSet extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;

	/**
	 * The default name is parsed from "3TrafficLights1" by the shared string formatter. The three
	 * flags below start from the texts "true", "true" and "false".
	 */
	@Nullable
	public  String  iconSet = ITypeFormatter.StringFormatter.valueOf("3TrafficLights1");

	@Nullable
	public  Boolean  showValue = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public  Boolean  percent = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public  Boolean  reverse = ITypeFormatter.BooleanFormatter.valueOf("false");



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Only CT_Cfvo and its subclasses are valid children. appendMember does not call this check,
	 * and a null obj throws from getClass.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		if(CT_Cfvo.class.isAssignableFrom(clazz)) return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_IconSet elem = (CT_IconSet)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			 {	
				
				// Attributes are written in declaration order and none is skipped, so all four
				// must be non-null at this point.
				serializer.attribute("", "iconSet",  elem.iconSet.toString());
			}
			 {	
				
				serializer.attribute("", "showValue",  elem.showValue.toString());
			}
			 {	
				
				serializer.attribute("", "percent",  elem.percent.toString());
			}
			 {	
				
				serializer.attribute("", "reverse",  elem.reverse.toString());
			}
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_IconSet");
			System.err.println(ex);
		}
	}


}
