/*
 * Represents a chart element whose content is entirely child elements. The children are appended
 * in order, optionally checked with isValidateMember, and written inside one chart-namespace start
 * tag and end tag by serialize. Each child serializes itself under its own tag name. Errors are
 * printed and swallowed rather than rethrown.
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
public class CT_DTable extends OfficeElement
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
	 * Accepts CT_Boolean, CT_ShapeProperties, CT_TextBody, CT_ExtensionList or their subclasses.
	 * The check never looks at the stored list, so, for example, five CT_Boolean members would
	 * each pass.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		//com.lanrobex.office.opc.dml.chart/Boolean
		return 
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/ShapeProperties
		CT_ShapeProperties.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/TextBody
		CT_TextBody.class.isInstance(member)
		||
		CT_ExtensionList.class.isInstance(member)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_DTable elem = (CT_DTable)e;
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
			// Because nothing is rethrown, the caller cannot tell that this element was written
			// incompletely or not at all.
			System.err.println("CT_DTable");
			System.err.println(e1);
		}
	}
}
