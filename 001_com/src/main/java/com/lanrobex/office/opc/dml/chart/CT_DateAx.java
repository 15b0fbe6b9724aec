package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Date axis element. Its ordered children are written inside one element in the chart namespace.
 */
@NotThreadSafe
public class CT_DateAx extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * The iterator is backed by the live list. Appending during serialization makes it throw.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement member)
	{
		// Nothing reorders the children. Axis properties must be appended in the order the schema
		// sequence expects, and repeated types such as unit entries are all kept and written.
		this.members.add(member);
	}
	public boolean isValidateMember(OfficeElement member)
	{
		final Class<? extends OfficeElement> memberType = member.getClass();
		//com.lanrobex.office.opc.dml.chart/UnsignedInt
		return 
		CT_UnsignedInt.class.isInstance(memberType)
		||
		CT_Scaling.class.isInstance(memberType)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(memberType)
		||
		CT_AxPos.class.isInstance(memberType)
		||
		CT_ChartLines.class.isInstance(memberType)
		||
		CT_ChartLines.class.isInstance(memberType)
		||
		CT_Title.class.isInstance(memberType)
		||
		CT_NumFmt.class.isInstance(memberType)
		||
		CT_TickMark.class.isInstance(memberType)
		||
		CT_TickMark.class.isInstance(memberType)
		||
		CT_TickLblPos.class.isInstance(memberType)
		||
		//com.lanrobex.office.opc.dml/ShapeProperties
		CT_ShapeProperties.class.isInstance(memberType)
		||
		//com.lanrobex.office.opc.dml/TextBody
		CT_TextBody.class.isInstance(memberType)
		||
		CT_UnsignedInt.class.isInstance(memberType)
		||
		CT_Crosses.class.isInstance(memberType)
		||
		CT_Double.class.isInstance(memberType)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(memberType)
		||
		CT_LblOffset.class.isInstance(memberType)
		||
		CT_TimeUnit.class.isInstance(memberType)
		||
		CT_AxisUnit.class.isInstance(memberType)
		||
		CT_TimeUnit.class.isInstance(memberType)
		||
		CT_AxisUnit.class.isInstance(memberType)
		||
		CT_TimeUnit.class.isInstance(memberType)
		||
		CT_ExtensionList.class.isInstance(memberType)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			// The cast fails for any other element type. The exception is caught below, so the
			// axis is skipped with only a printed error.
			CT_DateAx elem = (CT_DateAx)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				// Child elements of the same type are written in append order under their own tag
				// names, so their positions stay as appended.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			System.err.println("CT_DateAx");
			System.err.println(e1);
		}
	}
}
