/*
 * Holds a string val, preset from ITypeFormatter.StringFormatter.valueOf("0%"), and serializes it
 * as the only attribute of one element, followed by appended children. The value is written as
 * given, with no parsing or range check in this class. isValidateMember returns false for every
 * non-null element, and appendMember stores without calling it.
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
public class CT_Overlap extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("0%");
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_Overlap()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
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
			CT_Overlap currentColor = (CT_Overlap) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			// Writing val comes before the loop because XmlSerializer allows attributes only until
			// content is emitted; a null val throws there and ends the write.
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
			System.err.println("CT_Overlap");
			System.err.println(ex);
		}
	}
}
