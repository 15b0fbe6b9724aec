/*
 * Models horizontal positioning with a required relativeFrom attribute plus children. The
 * alignment and position offset children also get typed fields. serialize writes relativeFrom,
 * then each child through its own serialize, in append order.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PosH extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * appendMember fills align and posOffset. serialize ignores them and writes from members, so
	 * assigning them directly has no effect on the output.
	 */
	public ST_AlignHType align;

	public ST_PositionOffsetType posOffset;

	@Nonnull
	public String relativeFrom;

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
		// If both an alignment and an offset are appended, both fields are set and both children
		// are written, in the order they were appended.
		if (ST_AlignHType.class.isInstance(member))
			align = (ST_AlignHType) member;
		else if (ST_PositionOffsetType.class.isInstance(member))
			posOffset = (ST_PositionOffsetType) member;
	}

	/**
	 * Null and any other type return false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (ST_AlignHType.class.isInstance(member))
			return true;

		if (ST_PositionOffsetType.class.isInstance(member))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) 
	{
		try
		{
			CT_PosH elem = (CT_PosH)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
					tagName);
			// relativeFrom is written without a null check. If it is null, toString throws, and
			// the catch prints the error with the start tag left open.
			serializer.attribute("", "relativeFrom", elem.relativeFrom.toString());
			Iterator<OfficeElement> iterator = elem.getMembers();

			while (iterator.hasNext())
			{
				OfficeElement member = iterator.next();
				member.serialize(member, serializer, member.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_PosH");
			System.err.println(e);
		}
	}
	

}
