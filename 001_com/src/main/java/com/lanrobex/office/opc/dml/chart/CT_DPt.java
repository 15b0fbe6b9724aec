/*
 * Represents a chart element made only of child elements. The children are stored in append order
 * and written inside one chart-namespace tag whose name the caller supplies. isValidateMember
 * lists the accepted types: unsigned ints, booleans, a marker, shape properties, picture options
 * and an extension list. Nothing in appendMember or serialize enforces that list.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DPt extends OfficeElement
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
	/**
	 * A CT_Marker member passes and a CT_Title member fails. A null member yields false instead of
	 * throwing.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		//com.lanrobex.office.opc.dml.chart/UnsignedInt
		return 
		CT_UnsignedInt.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		CT_Marker.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/UnsignedInt
		CT_UnsignedInt.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/ShapeProperties
		CT_ShapeProperties.class.isInstance(member)
		||
		CT_PictureOptions.class.isInstance(member)
		||
		CT_ExtensionList.class.isInstance(member)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_DPt elem = (CT_DPt)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				// Write order equals append order: a CT_ShapeProperties appended before a
				// CT_Marker is written before it.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			System.err.println("CT_DPt");
			System.err.println(e1);
		}
	}
}
