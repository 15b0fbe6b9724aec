/*
 * appendMember stores each child in members and sets extent, effectExtent, docPr,
 * cNvGraphicFramePr or graphic for the five accepted types. isValidateMember accepts exactly those
 * five types. serialize reads only the dist fields and members, so the typed fields never shape
 * the output. Failures are printed to standard error and not rethrown.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Inline drawing placed in the text flow. It writes whichever distance attributes are set and then the
 * children in the order they were appended.
 */
@NotThreadSafe
public class CT_Inline extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * Every appended child, of an accepted type or not, in append order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	public CT_NonVisualDrawingProps docPr;

	public CT_GraphicalObject graphic;

	/**
	 * Null means the attribute is omitted. For example, distT = 0L writes distT="0", while distT =
	 * null writes nothing.
	 */
	@Nullable
	public Long distB;

	@Nullable
	public Long distL;

	@Nullable
	public Long distR;

	@Nullable
	public Long distT;

	public CT_EffectExtent effectExtent;

	public CT_PositiveSize2D extent;

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * If two children of one type are appended, both stay in members and both are serialized,
	 * while the field points at the later one.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
		// Only the first matching branch runs. A child of none of these types is stored without
		// setting any field.
		if (CT_PositiveSize2D.class.isInstance(member))
			extent = (CT_PositiveSize2D) member;
		else if (CT_EffectExtent.class.isInstance(member))
			effectExtent = (CT_EffectExtent) member;
		else if (CT_NonVisualDrawingProps.class.isInstance(member))
			docPr = (CT_NonVisualDrawingProps) member;
		else if (CT_NonVisualGraphicFrameProperties.class.isInstance(member))
			cNvGraphicFramePr = (CT_NonVisualGraphicFrameProperties) member;
		else if (CT_GraphicalObject.class.isInstance(member))
			graphic = (CT_GraphicalObject) member;
	}

	/**
	 * Mirrors appendMember's branches; null returns false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_PositiveSize2D.class.isInstance(member))
			return true;

		if (CT_EffectExtent.class.isInstance(member))
			return true;

		if (CT_NonVisualDrawingProps.class.isInstance(member))
			return true;

		if (CT_NonVisualGraphicFrameProperties.class.isInstance(member))
			return true;

		if (CT_GraphicalObject.class.isInstance(member))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) 
	{
		try
		{
			// The data comes from element, not this. A non-CT_Inline argument throws
			// ClassCastException inside the try, and the error is only printed.
			CT_Inline elem = (CT_Inline)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
					tagName);
			// The dist fields are marked Nullable; an unset one is left out of the output.
			if (elem.distT != null)
				serializer.attribute("", "distT", elem.distT.toString());
			if (elem.distB != null)
				serializer.attribute("", "distB", elem.distB.toString());
			if (elem.distL != null)
				serializer.attribute("", "distL", elem.distL.toString());
			if (elem.distR != null)
				serializer.attribute("", "distR", elem.distR.toString());
			// Children come after all the attributes because XmlSerializer accepts attributes only
			// before any content of the open tag is written.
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
			// The method returns normally after printing, leaving any partial output in the
			// serializer.
			System.err.println("CT_Inline");
			System.err.println(e);
		}
	}
}
