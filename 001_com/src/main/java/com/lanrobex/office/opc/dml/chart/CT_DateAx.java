/*
 * Represents a chart element built from many child settings, including scaling, position, tick
 * marks, title, number format, crossing point and time units. The children are kept in append
 * order and written in that order between one chart-namespace start tag and end tag. appendMember
 * accepts anything, while isValidateMember reports whether a candidate's type is listed. Each
 * child writes itself through its own serialize and tag name.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DateAx extends OfficeElement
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
	 * The check ignores the members already stored, so it enforces no count or order. A CT_Scaling
	 * member passes, a CT_DLbls member fails, and null yields false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		//com.lanrobex.office.opc.dml.chart/UnsignedInt
		return 
		CT_UnsignedInt.class.isInstance(member)
		||
		CT_Scaling.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		CT_AxPos.class.isInstance(member)
		||
		CT_ChartLines.class.isInstance(member)
		||
		CT_ChartLines.class.isInstance(member)
		||
		CT_Title.class.isInstance(member)
		||
		CT_NumFmt.class.isInstance(member)
		||
		CT_TickMark.class.isInstance(member)
		||
		CT_TickMark.class.isInstance(member)
		||
		CT_TickLblPos.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/ShapeProperties
		CT_ShapeProperties.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/TextBody
		CT_TextBody.class.isInstance(member)
		||
		CT_UnsignedInt.class.isInstance(member)
		||
		CT_Crosses.class.isInstance(member)
		||
		CT_Double.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		CT_LblOffset.class.isInstance(member)
		||
		CT_TimeUnit.class.isInstance(member)
		||
		CT_AxisUnit.class.isInstance(member)
		||
		CT_TimeUnit.class.isInstance(member)
		||
		CT_AxisUnit.class.isInstance(member)
		||
		CT_TimeUnit.class.isInstance(member)
		||
		CT_ExtensionList.class.isInstance(member)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_DateAx elem = (CT_DateAx)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				// If a CT_Crosses child has a null val, it throws after opening its tag. The catch
				// below prints and swallows that exception, leaving the crosses start tag unclosed
				// in the output.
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
