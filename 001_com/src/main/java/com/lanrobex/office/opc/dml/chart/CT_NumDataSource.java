/*
 * Wraps children and writes them as the body of one XML element; isValidateMember accepts a child
 * only when it is a CT_NumRef or CT_NumData. appendMember does not consult isValidateMember, so
 * the list holds whatever callers add. serialize emits the start tag, the children in append
 * order, and the end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumDataSource extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_NumDataSource()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		// Returns a live iterator over the list: removing through it changes this element, and
		// appending while iterating makes the next call to next() throw
		// ConcurrentModificationException.
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		return CT_NumRef.class.isInstance(newMember) || CT_NumData.class.isInstance(newMember);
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
			CT_NumDataSource currentColor = (CT_NumDataSource) content;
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
			System.err.println("CT_NumDataSource");
			System.err.println(ex);
		}
	}
}
