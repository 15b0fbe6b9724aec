/*
 * Models a chart element whose String attribute val has no default and must be set, plus ordered
 * child elements; serialize writes the start tag in the chart namespace, val, each child through
 * its own serialize, and the end tag, printing any exception instead of rethrowing it.
 */
package com.lanrobex.office.opc.dml.chart;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LblAlgn extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	/**
	 * Has no initializer, so it starts null; serialize calls toString on it directly.
	 */
	@javax.annotation.Nonnull
	public String val;		//	TypeOfAlignment

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){
		member.getClass();	// throws on a null member
		// Always false for a non-null member.
		return false;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_LblAlgn	pThis=(CT_LblAlgn) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_LblAlgn 
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				{//  <pThis.val>

					// When val is still null this throws, and the catch block prints the error
					// with the element left unclosed.
					oSerializer_.attribute("", "val", pThis.val.toString());
				}//  @ pThis.val>

				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					item.serialize(item, oSerializer_, item.getTagName());
				}
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_LblAlgn>
			}

		}
		catch (Exception e)
		{
			System.err.println("CT_LblAlgn");
			System.err.println(e);
		}
	}
}
