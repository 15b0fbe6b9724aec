/*
 * Models a VML text box holding optional attributes and nested text box content, and writes it
 * through an XmlPull serializer. appendMember keeps every child in members for output and also
 * collects CT_TxbxContent children in a separate list for direct access; serialize writes the
 * attributes, then the members in append order, then the end tag.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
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
public class CT_Textbox extends OfficeElement
{
	private static final long serialVersionUID = -1;
	public int startUnknownData;
	public int endUnknownData;
	public @Nullable
	String id;
	public @Nullable
	String style;
	public @Nullable
	String inset;
	public @Nullable
	String singleclick;
	public @Nullable
	String insetmode;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Holds each appended CT_TxbxContent in order, alongside its entry in members; serialize reads
	 * only members, so adding here directly leaves the output unchanged.
	 */
	public List<CT_TxbxContent> ct_txbxContent = new ArrayList<CT_TxbxContent>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement obj)
	{
		this.members.add(obj);
		if (CT_TxbxContent.class.isInstance(obj))
		{ ct_txbxContent.add((CT_TxbxContent) obj); }
	}

	/**
	 * True only for CT_TxbxContent or a subclass; null gives false.
	 */
	public boolean isValidateMember(OfficeElement obj)
	{
		return (CT_TxbxContent.class.isInstance(obj));
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName)
	{
		try
		{
			CT_Textbox element = ((CT_Textbox) obj);
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (element.id != null)
			{
				serializer.attribute("", "id", element.id.toString());
			}
			if (element.style != null)
			{
				serializer.attribute("", "style", element.style.toString());
			}
			if (element.inset != null)
			{
				serializer.attribute("", "inset", element.inset.toString());
			}
			// singleclick and insetmode go into the Office namespace; id, style and inset are
			// unqualified.
			if (element.singleclick != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "singleclick",
						element.singleclick.toString());
			}
			if (element.insetmode != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", element.insetmode.toString());
			}
			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext())
			{
				OfficeElement elem = iter.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		}
		catch (Exception e)
		{
			// Exceptions are printed to standard error and the method returns without rethrowing.
			System.err.println("CT_Textbox");
			System.err.println(e);
		}
	}
}
