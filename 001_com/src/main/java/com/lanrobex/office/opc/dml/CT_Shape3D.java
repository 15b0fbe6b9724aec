/*
 * Models a 3-D shape effect: four attributes with preset defaults plus ordered children of bevel,
 * colour and extension-list types. appendMember keeps each child in the list and links it to a
 * field by type, and for bevels and colours also by tag name. serialize writes the four attributes
 * and then the children in insertion order, under the DrawingML main namespace.
 */
package com.lanrobex.office.opc.dml;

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
 *
 * 3-D effect
 *
 */
@NotThreadSafe
public class CT_Shape3D extends OfficeElement 
{ 
	private static final long serialVersionUID = -1L;


	public CT_Bevel bevelT;

	public CT_Bevel bevelB;

	public CT_Color extrusionClr;

	public CT_Color contourClr;

	public CT_OfficeArtExtensionList extLst;

	// Attributes
	@Nullable
	public String z = ITypeFormatter.StringFormatter.valueOf("0");

	/**
	 * z, extrusionH, contourW and prstMaterial start from the formatter's valueOf results.
	 * serialize writes all four without a null check, so none may be set to null before output.
	 */
	@Nullable
	public Long extrusionH = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long contourW = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public String prstMaterial = ITypeFormatter.StringFormatter.valueOf("warmMatte");

	@Nonnull 
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Bevels are split by tag name into bevelT and bevelB, and colours into extrusionClr and
	 * contourClr. A child with any other tag name is still added to the list and written, but sets
	 * no field. A repeated tag name overwrites its field while both children stay in the list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Bevel.class.isInstance(member))
		{
			CT_Bevel item=(CT_Bevel)member;
			if (item.getTagName().equals("bevelT"))
			{
				this.bevelT=(CT_Bevel)member;
			}
			else
			{
				if (item.getTagName().equals("bevelB"))
				{
					this.bevelB=(CT_Bevel)member;
				}
			}
		}
		else if (CT_Color.class.isInstance(member))
		{
			CT_Color item=(CT_Color)member;
			if (item.getTagName().equals("extrusionClr"))
			{
				this.extrusionClr=(CT_Color)member;
			}
			else
			{
				if (item.getTagName().equals("contourClr"))
				{
					this.contourClr=(CT_Color)member;
				}
			}

		}
		else if (CT_OfficeArtExtensionList.class.isInstance(member))
		{
			this.extLst=(CT_OfficeArtExtensionList)member;
		}
	}

	/**
	 * Accepts bevels, colours and extension lists without regard to tag name; appendMember does
	 * not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Bevel.class.isInstance(member)||
				CT_Bevel.class.isInstance(member)||
				CT_Color.class.isInstance(member)||
				CT_Color.class.isInstance(member)||
				CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagname) 
	{
		try {
			CT_Shape3D elem=(CT_Shape3D)element;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);

			// Attributes are written in this fixed order as each value's toString text, for
			// example "0" for the default extrusionH.
			serializer.attribute("", "z", elem.z.toString());
			serializer.attribute("", "extrusionH", elem.extrusionH.toString());
			serializer.attribute("", "contourW", elem.contourW.toString());
			serializer.attribute("", "prstMaterial", elem.prstMaterial.toString());

			Iterator<OfficeElement> iterator=elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement item=iterator.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);
		} catch (Exception e) {
			// Failures are printed with the class name and not rethrown, so the caller sees a
			// normal return.
			System.err.println("CT_Shape3D");
			System.err.println(e);
		}

	}
}
