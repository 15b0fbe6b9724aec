/*
 * Represents a chart element with no attributes whose accepted child types, per isValidateMember,
 * are seven element types; serialize writes the children in append order inside one tag of the
 * chart namespace and prints, without rethrowing, any exception.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Legend extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	/**
	 * True for any instance of the seven listed types, with CT_ShapeProperties and CT_TextBody
	 * coming from the wider dml package, and false for null and anything else; appending does not
	 * call this check.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){

			return CT_LegendPos.class.isInstance(member) ||
			CT_LegendEntry.class.isInstance(member) ||
			CT_Layout.class.isInstance(member) ||
			CT_Boolean.class.isInstance(member) ||
			CT_ShapeProperties.class.isInstance(member) ||
			CT_TextBody.class.isInstance(member) ||
			CT_ExtensionList.class.isInstance(member)

			;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_Legend	pThis=(CT_Legend) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_Legend 
				// There are no attributes, so the children follow the start tag directly.
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					// Each child writes its own subtree, so nested elements are produced by
					// recursion through serialize.
					item.serialize(item, oSerializer_, item.getTagName());
				}
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_Legend>
			}

		}
		catch (Exception e)
		{
			System.err.println("CT_Legend");
			System.err.println(e);
		}
	}
}
