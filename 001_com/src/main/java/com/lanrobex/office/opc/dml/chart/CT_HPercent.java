/*
 * Carries a chart element with one String attribute val, defaulting to
 * StringFormatter.valueOf("100%"), and a list of child elements; serialize writes them as one
 * element in the chart namespace, with val first and the children after it in the order appended.
 */
package com.lanrobex.office.opc.dml.chart;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_HPercent extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	@javax.annotation.Nullable
	public String 	val = com.lanrobex.office.opc.base.ITypeFormatter.StringFormatter.valueOf("100%");
 		// -Chart height as a percentage

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){
		member.getClass();	// throws on a null member
		// A non-null member is never accepted, as false is the only result.
		return false;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_HPercent	pThis=(CT_HPercent) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_HPercent 
				// name_ comes from the caller, so the same object can be written under any tag
				// name in this namespace.
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				{//  <pThis.val>

					// Requires a non-null val; otherwise the exception ends the element before its
					// end tag.
					oSerializer_.attribute("", "val", pThis.val.toString());
				}//  @ pThis.val>

				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					item.serialize(item, oSerializer_, item.getTagName());
				}
				// Must get the same namespace and name_ as startTag so the serializer closes the
				// element it opened.
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_HPercent>
			}

		}
		catch (Exception e)
		{
			System.err.println("CT_HPercent");
			System.err.println(e);
		}
	}
}
