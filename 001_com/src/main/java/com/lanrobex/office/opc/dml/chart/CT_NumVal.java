/*
 * Writes one XML element carrying a required idx attribute and an optional formatCode attribute,
 * then any appended children. isValidateMember accepts only ST_XstringType instances, while
 * appendMember stores any element. serialize reads the public fields at call time, so they must be
 * set before it runs.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumVal extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Written with Long.toString, so 5 becomes idx="5"; a null idx throws inside serialize, which
	 * is caught after the start tag is already written, so no attributes, children or end tag
	 * follow.
	 */
	@Nonnull
	public Long idx;
	/**
	 * Marked nullable; serialize omits the formatCode attribute when this is null.
	 */
	@Nullable
	public String formatCode;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_NumVal()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		return ST_XstringType.class.isInstance(newMember);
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
			CT_NumVal currentColor = (CT_NumVal) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			serializer.startTag(nsString, value);
			
			//Attributes
			//idx
			serializer.attribute("", "idx", currentColor.idx.toString());
			//formatCode
			if (currentColor.formatCode != null)
				serializer.attribute("", "formatCode", currentColor.formatCode.toString());
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				// Children follow the attributes because XmlSerializer accepts attribute calls
				// only between startTag and the first content.
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			System.err.println("CT_NumVal");
			System.err.println(ex);
		}
	}
}
