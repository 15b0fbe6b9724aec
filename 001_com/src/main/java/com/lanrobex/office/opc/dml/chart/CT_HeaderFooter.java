/*
 * Maps a chart element with three optional Boolean attributes and child elements to XML. serialize
 * opens the tag in the chart namespace, writes each Boolean attribute only when it is non-null,
 * lets every child write itself in append order, and closes the tag; exceptions are printed and
 * not rethrown.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_HeaderFooter extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID=-1;

	/**
	 * Starts as BooleanFormatter.valueOf("true"); setting it to null drops the attribute from the
	 * output instead of failing.
	 */
	@javax.annotation.Nullable
	public Boolean 	alignWithMargins = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Starts as BooleanFormatter.valueOf("false"); null omits the attribute, as for the other two
	 * flags.
	 */
	@javax.annotation.Nullable
	public Boolean 	differentOddEven = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter.valueOf("false");
 		// -Different Odd/Even Page Headers and Footers

	@javax.annotation.Nullable
	public Boolean 	differentFirst = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter.valueOf("false");
 		// -Different First Page Header/Footer

	@javax.annotation.Nonnull
	private java.util.List<com.lanrobex.office.opc.OfficeElement>	members= new java.util.LinkedList<com.lanrobex.office.opc.OfficeElement>();

	public java.util.Iterator<com.lanrobex.office.opc.OfficeElement>getMembers(){return members.iterator();}

	public void appendMember(com.lanrobex.office.opc.OfficeElement	member){members.add(member);}

	/**
	 * Accepts only ST_XstringType instances; a null member yields false rather than throwing,
	 * because Class.isInstance(null) is false.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement	member){

			return ST_XstringType.class.isInstance(member)
||
			ST_XstringType.class.isInstance(member)
||
			ST_XstringType.class.isInstance(member)
||
			ST_XstringType.class.isInstance(member)
||
			ST_XstringType.class.isInstance(member)
||
			ST_XstringType.class.isInstance(member)

			;
	}

	@Override
	public void serialize(com.lanrobex.office.opc.OfficeElement elem_, XmlSerializer oSerializer_, String name_)
	{
		try
		{
			CT_HeaderFooter	pThis=(CT_HeaderFooter) elem_;

			{
			{//  <*com.lanrobex.office.opc.dml.chart.CT_HeaderFooter 
				oSerializer_.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
				{//  <pThis.alignWithMargins>

					// The three attributes go out in a fixed order and all before any child, since
					// an XmlSerializer accepts attribute calls only directly after startTag.
					if (pThis.alignWithMargins != null) oSerializer_.attribute("", "alignWithMargins", pThis.alignWithMargins.toString());
				}//  @ pThis.alignWithMargins>

				{//  <pThis.differentOddEven>

					if (pThis.differentOddEven != null) oSerializer_.attribute("", "differentOddEven", pThis.differentOddEven.toString());
				}//  @ pThis.differentOddEven>

				{//  <pThis.differentFirst>

					if (pThis.differentFirst != null) oSerializer_.attribute("", "differentFirst", pThis.differentFirst.toString());
				}//  @ pThis.differentFirst>

				//members
				java.util.Iterator<com.lanrobex.office.opc.OfficeElement> iter=pThis.getMembers();
				while(iter.hasNext()){
					com.lanrobex.office.opc.OfficeElement item=iter.next();
					// Children are written in append order, which fixes their order in the output.
					item.serialize(item, oSerializer_, item.getTagName());
				}
				oSerializer_.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart",name_);
			}//  @ com.lanrobex.office.opc.dml.chart.CT_HeaderFooter>
			}

		}
		catch (Exception e)
		{
			// Printing only, so the caller cannot tell that the element was cut short.
			System.err.println("CT_HeaderFooter");
			System.err.println(e);
		}
	}
}
