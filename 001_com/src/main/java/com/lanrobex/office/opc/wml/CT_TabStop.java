/*
 * Writes a WordprocessingML element, in the main namespace, with required val and pos attributes
 * and an optional leader attribute, followed by any appended children. val and pos must be set
 * before serialize is called. Children are written in append order, each under its own tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TabStop extends OfficeElement{
	private static final long serialVersionUID = -1L;


	/**
	 * Required: serialize calls val.toString() unguarded, so a null value throws
	 * NullPointerException, which the catch logs.
	 */
	@Nonnull public String val;

	/**
	 * Optional; serialize omits the leader attribute when it is null.
	 */
	@Nullable public String leader;
		

	/**
	 * Required like val; it is written after leader, so the attribute order is val, leader, pos.
	 */
	@Nonnull public String pos;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	public void appendMember(OfficeElement e){members.add(e);}

	/**
	 * Always false, and appendMember does not check it.
	 */
	public boolean isValidateMember(OfficeElement e){return 
			false;}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_TabStop e = (CT_TabStop)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());
			// The leader attribute is written only when a leader is set.
			if (e.leader != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader", e.leader.toString());
			// pos is written unguarded; if it is null the NullPointerException comes after val and
			// possibly leader have already been emitted.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos", e.pos.toString());

			
			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			// Errors are printed to standard error and not rethrown.
			System.err.println("CT_TabStop");
			System.err.println(e);
		}
	}

}
