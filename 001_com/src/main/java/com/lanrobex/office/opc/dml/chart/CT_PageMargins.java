/*
 * Carries six Double margins, l, r, t, b, header and footer, and serializes them as attributes of
 * one XML element, then any appended children. All six are annotated non-null and serialize reads
 * each without a null check, so each must be assigned before serialize runs. isValidateMember
 * accepts nothing; appendMember stores anything.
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
public class CT_PageMargins extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Left Margin
	 */
	@Nonnull
	public Double l;
	/**
	 * Right Margin
	 */
	@Nonnull
	public Double r;
	/**
	 * Top Margin
	 */
	@Nonnull
	public Double t;
	/**
	 * Bottom Margin
	 */
	@Nonnull
	public Double b;
	/**
	 * Header Margin
	 */
	@Nonnull
	public Double header;
	/**
	 * Footer Margin
	 */
	@Nonnull
	public Double footer;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_PageMargins()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		newMember.getClass();
		return false;
	}

	public void appendMember(OfficeElement newMember)
	{
		members.add(newMember);
	}

	/**
	 * XMLSerializable对象接口
	 */
	@Override
	public  void serialize(OfficeElement content, XmlSerializer serializer,String value)
	{
		try {
			CT_PageMargins currentColor = (CT_PageMargins) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			// Attributes go out in a fixed order, l, r, t, b, header, footer, via Double.toString,
			// so 0.75 is written as l="0.75" and a whole value such as 1 as "1.0"; if one is null
			// the exception stops output at that attribute, after the earlier ones are written.
			serializer.startTag(nsString, value);
			
			//Attributes
			//l
			serializer.attribute("", "l", currentColor.l.toString());
			//r
			serializer.attribute("", "r", currentColor.r.toString());
			//t
			serializer.attribute("", "t", currentColor.t.toString());
			//b
			serializer.attribute("", "b", currentColor.b.toString());
			//header
			serializer.attribute("", "header", currentColor.header.toString());
			//footer
			serializer.attribute("", "footer", currentColor.footer.toString());
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			// Only the class name and exception reach standard error; endTag is skipped, so the
			// element is left open.
			System.err.println("CT_PageMargins");
			System.err.println(ex);
		}
	}
}
