/*
 * Keeps child elements in append order and writes them in that same order inside one tag in the
 * chart namespace. isValidateMember accepts a fixed set of chart and drawing types, but
 * appendMember never consults it. A caller that wants filtering must therefore call the check
 * itself before appending. serialize hands each child to that child's own serialize, together with
 * the child's own tag name, so nested elements are written recursively.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ColorMapping;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ChartSpace extends OfficeElement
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
	 * isInstance also matches subclasses and returns false for null instead of throwing. For
	 * example, a CT_Chart member passes and a CT_DLbl member fails.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		//com.lanrobex.office.opc.dml.chart/Boolean
		return 
		CT_Boolean.class.isInstance(member)
		||
		CT_TextLanguageID.class.isInstance(member)
		||
		CT_Boolean.class.isInstance(member)
		||
		CT_Style.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/ColorMapping
		CT_ColorMapping.class.isInstance(member)
		||
		CT_PivotSource.class.isInstance(member)
		||
		CT_Protection.class.isInstance(member)
		||
		CT_Chart.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/ShapeProperties
		CT_ShapeProperties.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/TextBody
		CT_TextBody.class.isInstance(member)
		||
		CT_ExternalData.class.isInstance(member)
		||
		CT_PrintSettings.class.isInstance(member)
		||
		CT_RelId.class.isInstance(member)
		||
		CT_ExtensionList.class.isInstance(member)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_ChartSpace elem = (CT_ChartSpace)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			// Any exception is printed here and swallowed, including a failed cast of e or an
			// error thrown from a child. The serializer can then be left with an unclosed start
			// tag.
			System.err.println("CT_ChartSpace");
			System.err.println(e1);
		}
	}
}
