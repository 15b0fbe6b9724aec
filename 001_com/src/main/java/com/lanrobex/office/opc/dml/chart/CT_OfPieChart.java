/*
 * Gathers the children of one element and serializes them in append order between a start tag and
 * an end tag named by the caller. isValidateMember checks a candidate against a fixed set of chart
 * element classes. appendMember stores without that check, so which children appear, and in what
 * order, is up to the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OfPieChart extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_OfPieChart()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		// Tests eleven classes with isInstance; a null argument matches none and returns false,
		// and a subclass of any listed class is accepted.
		return CT_OfPieType.class.isInstance(newMember) || CT_Boolean.class.isInstance(newMember) || CT_PieSer.class.isInstance(newMember) || CT_DLbls.class.isInstance(newMember) || CT_GapAmount.class.isInstance(newMember) || CT_SplitType.class.isInstance(newMember) || CT_Double.class.isInstance(newMember) || CT_CustSplit.class.isInstance(newMember) || CT_SecondPieSize.class.isInstance(newMember) || CT_ChartLines.class.isInstance(newMember) || CT_ExtensionList.class.isInstance(newMember);
	}

	public void appendMember(OfficeElement newMember)
	{
		// No check and no deduplication: the same element appended twice is serialized twice.
		members.add(newMember);
	}

	/**
	 * XMLSerializable对象接口
	 */
	@Override
	public  void serialize(OfficeElement content, XmlSerializer serializer,String value)
	{
		try {
			CT_OfPieChart currentColor = (CT_OfPieChart) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			serializer.startTag(nsString, value);
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			System.err.println("CT_OfPieChart");
			System.err.println(ex);
		}
	}
}
