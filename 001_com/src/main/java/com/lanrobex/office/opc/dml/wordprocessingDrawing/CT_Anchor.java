/*
 * Holds a floating drawing anchor in the wordprocessingDrawing namespace. Scalar settings are
 * public fields written as attributes, and child elements are kept in append order. appendMember
 * stores each child in members and sets the field for its type. isValidateMember accepts the same
 * thirteen types. serialize emits the start tag with its attributes, asks each child to serialize
 * itself under its own tag name, and closes the tag; a failure anywhere is printed to standard
 * error and not thrown.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Anchor extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * Children in append order. Only this list is read by serialize, so assigning a typed field
	 * such as wrapSquare directly adds nothing to the output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nonnull
	public String allowOverlap;

	@Nonnull
	public String behindDoc;

	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	public CT_NonVisualDrawingProps docPr;

	/**
	 * Distances are boxed Longs, so null can mean unset. A value of 0 is written as the attribute
	 * text 0, while null writes nothing.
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

	public CT_GraphicalObject graphic;

	@Nullable
	public String hidden;

	@Nonnull
	public String layoutInCell;

	@Nonnull
	public String locked;

	public CT_PosH positionH;

	public CT_PosV positionV;

	@Nonnull
	public Long relativeHeight;

	/**
	 * This is the attribute value. It is separate from simplePos2, which holds a CT_Point2D child
	 * element.
	 */
	@Nullable
	public String simplePos;

	public CT_Point2D simplePos2;

	public CT_WrapNone wrapNone;

	public CT_WrapSquare wrapSquare;

	public CT_WrapTight wrapTight;

	public CT_WrapThrough wrapThrough;

	public CT_WrapTopBottom wrapTopAndBottom;

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * A child of any type is kept in members even when no branch matches. A repeated type
	 * overwrites its field, while both copies stay in the list and are written.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
		// The chain stops at the first match, so if a class is an instance of several listed
		// types, this order decides which field it fills.
		if (CT_Point2D.class.isInstance(member))
			simplePos2 = (CT_Point2D) member;
		else if (CT_PosH.class.isInstance(member))
			positionH = (CT_PosH) member;
		else if (CT_PosV.class.isInstance(member))
			positionV = (CT_PosV) member;
		else if (CT_PositiveSize2D.class.isInstance(member))
			extent = (CT_PositiveSize2D) member;
		else if (CT_EffectExtent.class.isInstance(member))
			effectExtent = (CT_EffectExtent) member;
		else if (CT_WrapNone.class.isInstance(member))
			wrapNone = (CT_WrapNone) member;
		else if (CT_WrapSquare.class.isInstance(member))
			wrapSquare = (CT_WrapSquare) member;
		else if (CT_WrapTight.class.isInstance(member))
			wrapTight = (CT_WrapTight) member;
		else if (CT_WrapThrough.class.isInstance(member))
			wrapThrough = (CT_WrapThrough) member;
		else if (CT_WrapTopBottom.class.isInstance(member))
			wrapTopAndBottom = (CT_WrapTopBottom) member;
		else if (CT_NonVisualDrawingProps.class.isInstance(member))
			docPr = (CT_NonVisualDrawingProps) member;
		else if (CT_NonVisualGraphicFrameProperties.class.isInstance(member))
			cNvGraphicFramePr = (CT_NonVisualGraphicFrameProperties) member;
		else if (CT_GraphicalObject.class.isInstance(member))
			graphic = (CT_GraphicalObject) member;
	}

	/**
	 * Accepts exactly the types that appendMember's chain can assign; null returns false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_Point2D.class.isInstance(member))
			return true;

		if (CT_PosH.class.isInstance(member))
			return true;

		if (CT_PosV.class.isInstance(member))
			return true;

		if (CT_PositiveSize2D.class.isInstance(member))
			return true;

		if (CT_EffectExtent.class.isInstance(member))
			return true;

		if (CT_WrapNone.class.isInstance(member))
			return true;

		if (CT_WrapSquare.class.isInstance(member))
			return true;

		if (CT_WrapTight.class.isInstance(member))
			return true;

		if (CT_WrapThrough.class.isInstance(member))
			return true;

		if (CT_WrapTopBottom.class.isInstance(member))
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
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
		try
		{
		
			// The data comes from element, not from this, which is why the child loop below passes
			// each member as both receiver and argument.
			CT_Anchor elem = (CT_Anchor)element;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			// Attributes marked Nullable, such as hidden and simplePos, are written only when set;
			// the others are dereferenced with toString, so a null there throws and stops output
			// partway through this start tag.
			if (elem.distT != null)
				serializer.attribute("", "distT", elem.distT.toString());
			if (elem.distB != null)
				serializer.attribute("", "distB", elem.distB.toString());
			if (elem.distL != null)
				serializer.attribute("", "distL", elem.distL.toString());
			if (elem.distR != null)
				serializer.attribute("", "distR", elem.distR.toString());		
			if (elem.simplePos != null)
				serializer.attribute("", "simplePos", elem.simplePos.toString());
			// Attributes are emitted in this fixed order, whatever order the fields were set in.
			serializer
			.attribute("", "relativeHeight", elem.relativeHeight.toString());
			serializer.attribute("", "behindDoc", elem.behindDoc.toString());
			serializer.attribute("", "locked", elem.locked.toString());
			serializer.attribute("", "layoutInCell", elem.layoutInCell.toString());
			if (elem.hidden != null)
				serializer.attribute("", "hidden", elem.hidden.toString());
			serializer.attribute("", "allowOverlap", elem.allowOverlap.toString());	
		
			
			// Children follow the attributes in the order they were appended; this method does not
			// reorder them.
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
			// Errors are reported only here. The method returns normally, and the start tag may be
			// left open.
			System.err.println("CT_Anchor");
			System.err.println(e);
		}
		
	
	}

}
