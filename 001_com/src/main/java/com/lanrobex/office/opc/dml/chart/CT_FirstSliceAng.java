/*
 * Models a chart element holding one Integer attribute, val, and an ordered list of child
 * elements, and writes itself as XML: serialize opens a tag in the DrawingML chart namespace,
 * writes val, has each child write itself in append order, then closes the tag.
 */
package com.lanrobex.office.opc.dml.chart;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FirstSliceAng extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	/**
	 * The default is IntegerFormatter.valueOf applied to the text "0"; serialize reads it with no
	 * null check.
	 */
	@javax.annotation.Nullable
	public Integer val = com.lanrobex.office.opc.base.ITypeFormatter.IntegerFormatter.valueOf("0");		//	AnglePositive

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){
		member.getClass();	// throws on a null member
		// No child type is accepted, so every non-null member gets false; appendMember never
		// consults this check.
		return false;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_FirstSliceAng	pThis=(CT_FirstSliceAng) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_FirstSliceAng 
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				{//  <pThis.val>

					// A null val makes toString throw, the catch block reports it, and the end tag
					// is not written.
					oSerializer_.attribute("", "val", pThis.val.toString());
				}//  @ pThis.val>

				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					item.serialize(item, oSerializer_, item.getTagName());
				}
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_FirstSliceAng>
			}

		}
		catch (Exception e)
		{
			System.err.println("CT_FirstSliceAng");
			System.err.println(e);
		}
	}
}
