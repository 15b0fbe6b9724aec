/*
 * Keeps children in a linked list and serializes them inside one XML element whose name the caller
 * passes as value. isValidateMember accepts stringType, CT_NumData or CT_ExtensionList, but
 * appendMember stores anything. serialize writes the start tag, each child by calling its
 * serialize with its own getTagName(), and the end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumRef extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_NumRef()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		return stringType.class.isInstance(newMember) || CT_NumData.class.isInstance(newMember) || CT_ExtensionList.class.isInstance(newMember);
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
			CT_NumRef currentColor = (CT_NumRef) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			serializer.startTag(nsString, value);
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				// Each child receives itself as content and supplies its own tag name from
				// getTagName(), so the element tree is written depth first.
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			System.err.println("CT_NumRef");
			System.err.println(ex);
		}
	}
}
