/*
 * Holds one vertical-position element for word-processing drawings: a relativeFrom attribute plus
 * children that are either an alignment or a position offset. Children are kept in append order in
 * members, and appendMember also points align or posOffset at the latest child of each type.
 * serialize writes the start tag and the attribute, then each child in append order, then the end
 * tag.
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
public class CT_PosV extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public ST_AlignVType align;

	public ST_PositionOffsetType posOffset;

	@Nonnull
	public String relativeFrom;


	public CT_PosV()
	{
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		// Every child stays in members even if another of its type came earlier, while the typed
		// field below keeps only the last one.
		members.add(e);
		if(ST_AlignVType.class.isInstance(e))
		{
			this.align = (ST_AlignVType)e;
		}
		else if(ST_PositionOffsetType.class.isInstance(e))
		{
			this.posOffset = (ST_PositionOffsetType)e;
		}
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return ST_AlignVType.class.isInstance(e)  || ST_PositionOffsetType.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_PosV e = (CT_PosV) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);
			s.attribute("", "relativeFrom", e.relativeFrom.toString());

			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext())
			{
				OfficeElement e2 = iter.next();
				e2.serialize(e2, s, e2.getTagName());
			}

			s.endTag(namespace, tag);

		}
		catch (final Exception ex)
		{
			System.err.println("CT_PosV");
			System.err.println(ex);
		}
	}
}
