/*
 * Stores a Short in val and writes it as the val attribute of one element, then writes any
 * appended children. The field starts with ITypeFormatter.ShortFormatter.valueOf("2"), so
 * serialize emits a value even if the caller never assigns one. isValidateMember rejects every
 * element, though appendMember does not consult it.
 */
package com.lanrobex.office.opc.dml.chart;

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
public class CT_Order extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nullable
	public Short val = ITypeFormatter.ShortFormatter.valueOf("2");
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_Order()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		// getClass only forces a NullPointerException on null; every other argument gets false.
		newMember.getClass();
		return false;
	}

	public void appendMember(OfficeElement newMember)
	{
		members.add(newMember);
	}

	/**
	 * XMLSerializable对象接口
	 */
	@Override
	public  void serialize(OfficeElement content, XmlSerializer serializer,String value)
	{
		try {
			CT_Order currentColor = (CT_Order) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			// For val set to 7, Short.toString gives "7" and the tag carries val="7" in the empty
			// attribute namespace.
			serializer.startTag(nsString, value);
			
			//Attributes
			//val
			serializer.attribute("", "val", currentColor.val.toString());
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			System.err.println("CT_Order");
			System.err.println(ex);
		}
	}
}
