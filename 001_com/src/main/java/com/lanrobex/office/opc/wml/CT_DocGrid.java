package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Grid settings written as three attributes plus any appended children.
 */
@NotThreadSafe
public class CT_DocGrid extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String type;
	@Nullable
	public BigInteger linePitch;
	@Nullable
	public BigInteger charSpace;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocGrid()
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
	 * Always false: no child type is accepted, and a null member throws before returning.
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
		CT_DocGrid that = (CT_DocGrid) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		// Each attribute is written only when its field is set.
		if (that.type != null)
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", that.type.toString());
		if (that.linePitch != null)
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch", that.linePitch.toString());
		if (that.charSpace != null)
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace", that.charSpace.toString());
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Children follow the attributes; attributes cannot be written after the first
				// child.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocGrid");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	
}
