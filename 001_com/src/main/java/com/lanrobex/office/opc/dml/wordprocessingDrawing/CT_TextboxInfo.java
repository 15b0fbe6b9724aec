/*
 * Models a text box element with an id attribute, any number of text-box contents and an optional
 * extension list. appendMember keeps every child in members in arrival order and also files it
 * into txbxContent or extLst by type. serialize writes the id attribute and then the children from
 * members, so output order follows append order, not the typed fields.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.wml.CT_TxbxContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextboxInfo extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nullable
	public Integer id = ITypeFormatter.IntegerFormatter.valueOf("0");

	public CT_OfficeArtExtensionList extLst;

	public List<CT_TxbxContent> txbxContent;


	public CT_TextboxInfo()
	{
		super();
		members = new LinkedList<OfficeElement>();
		txbxContent = new ArrayList<CT_TxbxContent>();
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		if(CT_TxbxContent.class.isInstance(e))
		{
			// Each text-box content is added, so two appended contents give a txbxContent of size
			// two. By contrast, extLst is replaced by the latest extension list.
			txbxContent.add((CT_TxbxContent)e);
		}
		else if(CT_OfficeArtExtensionList.class.isInstance(e))
		{
			extLst = (CT_OfficeArtExtensionList)e;
		}
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return CT_TxbxContent.class.isInstance(e)  || CT_OfficeArtExtensionList.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_TextboxInfo e = (CT_TextboxInfo) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);
			s.attribute("", "id", e.id.toString());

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
			System.err.println("CT_TextboxInfo");
			System.err.println(ex);
		}
	}
}
