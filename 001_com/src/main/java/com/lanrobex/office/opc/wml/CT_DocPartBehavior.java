package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A single behavior value carried in the val attribute; no child type is accepted.
 */
@NotThreadSafe
public class CT_DocPartBehavior extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocPartBehavior()
	{
	
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}
	
	/**
	 * Always false, and throws on a null member before returning.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		// fails on a null member
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer out, String tag) {
		try
		{
		CT_DocPartBehavior that = (CT_DocPartBehavior) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		// val must be set before serializing; a null value throws, and the catch then leaves the
		// start tag open.
		out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", that.val.toString());
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Children are still written even though none are valid for this type.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocPartBehavior");
			System.err.println(e);
		}
	}
	
	
}
