/*
 * Represents a chart element built only from child elements. appendMember stores children in
 * order, isValidateMember says whether a candidate's type is among the listed ones, and serialize
 * writes them between one start tag and one end tag. serialize hands each child's markup to that
 * child's own serialize. No attribute is written, so all content lives in the children. Failures
 * during writing are printed to standard error and are not passed to the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DLbl extends OfficeElement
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
	 * The result depends only on the candidate's runtime type, never on what is already stored. A
	 * second CT_Layout therefore passes just like the first. A stringType member passes, a CT_DPt
	 * member fails, and null yields false.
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
		CT_Layout.class.isInstance(member)
		||
		CT_Tx.class.isInstance(member)
		||
		CT_NumFmt.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/ShapeProperties
		CT_ShapeProperties.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml/TextBody
		CT_TextBody.class.isInstance(member)
		||
		CT_DLblPos.class.isInstance(member)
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
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		//com.lanrobex.office.opc.dml.chart/Boolean
		CT_Boolean.class.isInstance(member)
		||
		stringType.class.isInstance(member)
		||
		CT_ExtensionList.class.isInstance(member)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_DLbl elem = (CT_DLbl)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				// Children come out in insertion order, and each is named by its own getTagName
				// rather than by this element's tagName.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			System.err.println("CT_DLbl");
			System.err.println(e1);
		}
	}
}
