/*
 * Models one word-processing shape: a normalEastAsianFlow attribute and children for non-visual
 * properties, shape properties, style, text box or linked text box, body properties and
 * extensions. appendMember keeps every child in members and, through a chain of type tests, points
 * the matching typed field at it, so callers can reach a child without scanning. serialize ignores
 * the typed fields and writes the attribute, then every entry of members in append order.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingShapeProps;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;
import com.lanrobex.office.opc.dml.CT_TextBodyProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingShape extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nullable
	public Boolean normalEastAsianFlow = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Typed fields stay null until a child of their type is appended. Appending a second child of
	 * the same type replaces the field but leaves both children in members, so both are
	 * serialized.
	 */
	public CT_NonVisualDrawingProps cNvPr;

	public CT_NonVisualDrawingShapeProps cNvSpPr;

	public CT_NonVisualConnectorProperties cNvCnPr;

	public CT_ShapeProperties spPr;

	public CT_ShapeStyle style;

	public CT_OfficeArtExtensionList extLst;

	public CT_TextboxInfo txbx;

	public CT_LinkedTextboxInformation linkedTxbx;

	public CT_TextBodyProperties bodyPr;


	public CT_WordprocessingShape()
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
		members.add(e);
		// The tests run in this order and stop at the first match, so a child that is an instance
		// of more than one listed type fills only the first matching field.
		if(CT_NonVisualDrawingProps.class.isInstance(e))
		{
			this.cNvPr = (CT_NonVisualDrawingProps)e;
		}
		else if(CT_NonVisualDrawingShapeProps.class.isInstance(e))
		{
			this.cNvSpPr = (CT_NonVisualDrawingShapeProps)e;
		}
		else if(CT_NonVisualConnectorProperties.class.isInstance(e))
		{
			this.cNvCnPr = (CT_NonVisualConnectorProperties)e;
		}
		else if(CT_ShapeProperties.class.isInstance(e))
		{
			this.spPr = (CT_ShapeProperties)e;
		}
		else if(CT_ShapeStyle.class.isInstance(e))
		{
			this.style = (CT_ShapeStyle)e;
		}
		else if(CT_OfficeArtExtensionList.class.isInstance(e))
		{
			this.extLst = (CT_OfficeArtExtensionList)e;
		}
		else if(CT_TextboxInfo.class.isInstance(e))
		{
			this.txbx = (CT_TextboxInfo)e;
		}
		else if(CT_LinkedTextboxInformation.class.isInstance(e))
		{
			this.linkedTxbx = (CT_LinkedTextboxInformation)e;
		}
		else if(CT_TextBodyProperties.class.isInstance(e))
		{
			this.bodyPr = (CT_TextBodyProperties)e;
		}
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return CT_NonVisualDrawingProps.class.isInstance(e)  || CT_NonVisualDrawingShapeProps.class.isInstance(e)  || CT_NonVisualConnectorProperties.class.isInstance(e)  || CT_ShapeProperties.class.isInstance(e)  || CT_ShapeStyle.class.isInstance(e)  || CT_OfficeArtExtensionList.class.isInstance(e)  || CT_TextboxInfo.class.isInstance(e)  || CT_LinkedTextboxInformation.class.isInstance(e)  || CT_TextBodyProperties.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WordprocessingShape e = (CT_WordprocessingShape) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);
			// Boolean.toString yields "true" or "false", and that text becomes the attribute
			// value.
			s.attribute("", "normalEastAsianFlow", e.normalEastAsianFlow.toString());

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
			System.err.println("CT_WordprocessingShape");
			System.err.println(ex);
		}
	}
}
