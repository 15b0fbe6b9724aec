/*
 * Models a DrawingML theme as an optional name plus an ordered list of child elements.
 * appendMember stores every child in insertion order and also points the matching typed field at
 * it. isValidateMember accepts the same five types. serialize writes the start tag, the name if
 * set, each child through that child's own serialize under its own tag name, and then the end tag.
 */
package com.lanrobex.office.opc.dml.theme;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BaseStyles;
import com.lanrobex.office.opc.dml.CT_ColorSchemeList;
import com.lanrobex.office.opc.dml.CT_CustomColorList;
import com.lanrobex.office.opc.dml.CT_ObjectStyleDefaults;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CT_Theme  extends OfficeElement
{

	private static final long serialVersionUID = 1L;
	public String name;

	public CT_BaseStyles themeElements;

	public CT_ObjectStyleDefaults objectDefaults;

	public CT_ColorSchemeList extraClrSchemeLst;

	public CT_CustomColorList custClrLst;

	public CT_OfficeArtExtensionList extLst;

	/**
	 * Insertion-ordered list of every appended child. serialize reads only this list, so the typed
	 * fields above do not affect the output.
	 */
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * The child is stored before it is classified, so a child of an unlisted type is still kept
	 * and written. If a second child of one type is appended, the field points at the later one,
	 * but both stay in the list and both are serialized.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
		// Only the first matching branch assigns a field, so this order decides where a child
		// lands if it is an instance of several listed types.
		if (CT_CustomColorList.class.isInstance(member))
			custClrLst = (CT_CustomColorList) member;
		else if (CT_OfficeArtExtensionList.class.isInstance(member))
			extLst = (CT_OfficeArtExtensionList) member;
		else if (CT_ColorSchemeList.class.isInstance(member))
			extraClrSchemeLst = (CT_ColorSchemeList) member;
		else if (CT_ObjectStyleDefaults.class.isInstance(member))
			objectDefaults = (CT_ObjectStyleDefaults) member;
		else if (CT_BaseStyles.class.isInstance(member))
			themeElements = (CT_BaseStyles) member;

	}

	/**
	 * Returns true exactly for the five types appendMember can assign; null fails every test and
	 * yields false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_CustomColorList.class.isInstance(member))
			return true;

		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		if (CT_ColorSchemeList.class.isInstance(member))
			return true;

		if (CT_ObjectStyleDefaults.class.isInstance(member))
			return true;

		if (CT_BaseStyles.class.isInstance(member))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) 
	{
		try
		{
			CT_Theme elem = (CT_Theme)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// The name is optional and is written only when it has been set.
			if (elem.name != null)
				serializer.attribute("","name", elem.name);
			Iterator<OfficeElement> iterator = elem.getMembers();
			while(iterator.hasNext())
			{
				OfficeElement member = iterator.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			// Any failure is printed here and the method returns normally, so tags already started
			// can be left open.
			System.err.println("CT_Theme");
			System.err.println(e);
		}
	}
}
