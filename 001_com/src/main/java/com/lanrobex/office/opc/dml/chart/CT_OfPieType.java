/*
 * Holds one string attribute, val, and writes it on a single XML element, followed by any appended
 * children. val starts as the result of ITypeFormatter.StringFormatter.valueOf("pie"), so an
 * untouched instance still emits a val attribute. isValidateMember accepts nothing, while
 * appendMember stores anything.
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
public class CT_OfPieType extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Marked nullable, but serialize calls val.toString() without a check; setting it to null
	 * makes the write stop after the start tag.
	 */
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("pie");
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_OfPieType()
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
			CT_OfPieType currentColor = (CT_OfPieType) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			// The attribute must follow startTag directly, before any child is written.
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
			System.err.println("CT_OfPieType");
			System.err.println(ex);
		}
	}
}
