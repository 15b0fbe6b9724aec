/*
 * Models a content-part reference inside a drawing: an optional bwMode attribute, a required
 * relationship id, and children for non-visual properties, a 2D transform or an extension list.
 * Children are stored in append order and written after the attributes.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingContentPart extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nullable
	public String bwMode;

	/**
	 * Written as an attribute qualified by the relationships namespace URI, not the empty
	 * namespace used for bwMode.
	 */
	@Nonnull
	public String id;


	public CT_WordprocessingContentPart()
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
		// No typed shortcut field is set here, so children are reachable only through getMembers.
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return CT_WordprocessingContentPartNonVisual.class.isInstance(e)  || CT_Transform2D.class.isInstance(e)  || CT_OfficeArtExtensionList.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WordprocessingContentPart e = (CT_WordprocessingContentPart) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);
			// bwMode is marked nullable, so it is written only when it has been
			// set.
			if (e.bwMode != null)
				s.attribute("", "bwMode", e.bwMode.toString());
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", e.id.toString());

			// All attributes must be written before the first child, since XmlSerializer accepts
			// attributes only right after startTag.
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
			System.err.println("CT_WordprocessingContentPart");
			System.err.println(ex);
		}
	}
}
