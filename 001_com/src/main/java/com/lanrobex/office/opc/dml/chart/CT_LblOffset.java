/*
 * Writes a chart element with an optional String attribute val, defaulted from
 * StringFormatter.valueOf("100%"), and its appended children inside one tag of the chart
 * namespace; write errors reach the caller as a RuntimeException.
 */
package com.lanrobex.office.opc.dml.chart;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LblOffset extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	/**
	 * May be set to null, which omits val from the output.
	 */
	@javax.annotation.Nullable
	public String 	val = com.lanrobex.office.opc.base.ITypeFormatter.StringFormatter.valueOf("100%");
 		// -Percentage

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	/**
	 * Adds at the end without checking isValidateMember, so the order of calls is the order of
	 * output.
	 */
	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){
		member.getClass();	// throws on a null member
		// No non-null member is accepted.
		return false;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_LblOffset	pThis=(CT_LblOffset) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_LblOffset 
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				{//  <pThis.val>

					// The attribute must come before any child, since an XmlSerializer accepts
					// attributes only right after startTag.
					if (pThis.val != null)
						oSerializer_.attribute("", "val", pThis.val.toString());
				}//  @ pThis.val>

				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					item.serialize(item, oSerializer_, item.getTagName());
				}
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_LblOffset>
			}

		}
		catch (Exception e)
		{
			// The error is printed and rethrown to the caller.
			System.err.println("CT_LblOffset");
			System.err.println(e);
			// Rethrowing as unchecked keeps the original exception as the cause.
			throw new RuntimeException(e);
		}
	}
}
