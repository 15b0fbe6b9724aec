/*
 * Describes a chart element with no attributes whose content is its child elements only, written
 * between a start and end tag in the chart namespace in the order they were appended.
 */
package com.lanrobex.office.opc.dml.chart;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Layout extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	/**
	 * True only for CT_ManualLayout or CT_ExtensionList instances and false for null; appendMember
	 * does not call it, so filtering is up to the caller.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){

			return CT_ManualLayout.class.isInstance(member) ||
			CT_ExtensionList.class.isInstance(member)

			;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_Layout	pThis=(CT_Layout) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_Layout 
				// With no attributes, the children follow the start tag directly; with no members
				// the output is an empty element.
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					item.serialize(item, oSerializer_, item.getTagName());
				}
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_Layout>
			}

		}
		catch (Exception e)
		{
			// Printed only; serialize returns normally after a failure.
			System.err.println("CT_Layout");
			System.err.println(e);
		}
	}
}
