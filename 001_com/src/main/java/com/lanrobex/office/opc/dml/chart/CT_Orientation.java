/*
 * Writes a single XML element whose val attribute comes from a public String field, followed by
 * any children added through appendMember. val is preset from
 * ITypeFormatter.StringFormatter.valueOf("minMax") and can be overwritten before serialize.
 * isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Orientation extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("minMax");
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_Orientation()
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
			// The cast applies to content, so calling serialize on one instance with another
			// CT_Orientation writes the other one's val and children.
			CT_Orientation currentColor = (CT_Orientation) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			serializer.startTag(nsString, value);
			
			//Attributes
			//val
			serializer.attribute("", "val", currentColor.val.toString());
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			// Errors are printed, not rethrown, so a caller cannot tell from the return that the
			// element was written incompletely.
			System.err.println("CT_Orientation");
			System.err.println(ex);
		}
	}
}
