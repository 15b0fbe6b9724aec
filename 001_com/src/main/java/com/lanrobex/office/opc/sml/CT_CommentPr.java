/*
 * Holds the display and protection settings of a comment box as boolean and alignment attributes,
 * each given a default when the object is built, plus object-anchor children. serialize writes all
 * of them except altText on every call, so a fresh instance already produces a full attribute set,
 * and altText appears only when set. The attributes go out in a fixed order that differs from the
 * field declaration order, followed by the children in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Comment Properties. Each of these properties describes how and where the cell
 * comment box is positioned
 * 
 */
@NotThreadSafe
public class CT_CommentPr extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member)
	{
		// Only CT_ObjectAnchor instances pass; appendMember does not call this.
		if (CT_ObjectAnchor.class.isInstance(member))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Nullable
	public String altText;

	/**
	 * Each default is taken from the formatter given a literal string, so changing the literal
	 * changes what a fresh instance writes.
	 */
	@Nullable
	public Boolean autoFill = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoLine = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoScale = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean defaultSize = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean disabled = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean justLastX = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean locked = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean lockText = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean print = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * The two alignment fields are plain strings, so no value is checked before it is written.
	 */
	@Nullable
	public String textHAlign = ITypeFormatter.StringFormatter.valueOf("left");

	@Nullable
	public String textVAlign = ITypeFormatter.StringFormatter.valueOf("top");

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			// The eleven fields other than altText must be non-null when serialize runs, since
			// each is written by calling toString with no null check; a null one throws, and the
			// catch ends the method before endTag.
			CT_CommentPr elem = (CT_CommentPr) context;
			//Tags name
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			//Attributes
			serializer.attribute("", "locked", elem.locked.toString());
			//Attributes
			serializer.attribute("", "defaultSize", elem.defaultSize.toString());
			//Attributes
			serializer.attribute("", "print", elem.print.toString());
			//Attributes
			serializer.attribute("", "disabled", elem.disabled.toString());
			//Attributes
			serializer.attribute("", "autoFill", elem.autoFill.toString());
			//Attributes
			serializer.attribute("", "autoLine", elem.autoLine.toString());
			//Attributes
			if (this.altText != null)
			{
				serializer.attribute("", "altText", elem.altText.toString());
			}
			//Attributes
			serializer.attribute("", "textHAlign", elem.textHAlign.toString());
			//Attributes
			serializer.attribute("", "textVAlign", elem.textVAlign.toString());
			//Attributes
			serializer.attribute("", "lockText", elem.lockText.toString());
			//Attributes
			serializer.attribute("", "justLastX", elem.justLastX.toString());
			//Attributes
			serializer.attribute("", "autoScale", elem.autoScale.toString());
			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				mem.serialize(mem, serializer, mem.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception e)
		{
			System.err.println("CT_CommentPr");
			System.err.println(e);
		}
	}
}
