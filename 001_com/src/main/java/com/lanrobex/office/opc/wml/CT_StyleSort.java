/*
 * Writes a WordprocessingML element, in the main namespace, with one required val attribute
 * followed by any appended children, through an XmlPull serializer. val must be set before
 * serialize is called; children are written in append order after the attribute.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StyleSort extends OfficeElement{
	private static final long serialVersionUID = -1L;

	/**
	 * Required: serialize calls val.toString() with no null check, so a null val throws
	 * NullPointerException, which the catch in serialize logs.
	 */
	@Nonnull public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	public void appendMember(OfficeElement e){members.add(e);}

	/**
	 * Always false, and appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement e){return 
	false;}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_StyleSort e = (CT_StyleSort)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());

			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			// Exceptions are logged to standard error and not rethrown, so serialize returns
			// normally to its caller after a failure.
			System.err.println("CT_StyleSort");
			System.err.println(e);
		}
	}

}
