/*
 * Collects child elements in a list and serializes them inside one XML element named by the
 * caller. appendMember stores any element; isValidateMember reports whether one is an
 * ST_XstringType, CT_UnsignedInt, CT_NumVal or CT_ExtensionList, and a caller can use it before
 * appending. serialize writes the start tag, then each child through its own serialize in append
 * order, then the end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumData extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_NumData()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		return ST_XstringType.class.isInstance(newMember) || CT_UnsignedInt.class.isInstance(newMember) || CT_NumVal.class.isInstance(newMember) || CT_ExtensionList.class.isInstance(newMember);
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
			// The element written is content, not this; passing an object of another class makes
			// the cast throw, the catch prints the class name and exception, and nothing is
			// written.
			CT_NumData currentColor = (CT_NumData) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			serializer.startTag(nsString, value);
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			System.err.println("CT_NumData");
			System.err.println(ex);
		}
	}
}
