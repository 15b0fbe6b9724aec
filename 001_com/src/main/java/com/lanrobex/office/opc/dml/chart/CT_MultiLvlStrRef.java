/*
 * Holds an ordered list of child elements and writes them as one XML element through an XmlPull
 * serializer. appendMember adds children without checking them; isValidateMember is a separate
 * test a caller may run first, and it accepts stringType, CT_MultiLvlStrData or CT_ExtensionList.
 * serialize opens the element, lets each child write itself in insertion order, then closes it.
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
public class CT_MultiLvlStrRef extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_MultiLvlStrRef()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		// Uses isInstance, so subclasses of the three types pass too, and a null argument returns
		// false rather than throwing.
		return stringType.class.isInstance(newMember) || CT_MultiLvlStrData.class.isInstance(newMember) || CT_ExtensionList.class.isInstance(newMember);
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
			CT_MultiLvlStrRef currentColor = (CT_MultiLvlStrRef) content;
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
			System.err.println("CT_MultiLvlStrRef");
			System.err.println(ex);
		}
	}
}
