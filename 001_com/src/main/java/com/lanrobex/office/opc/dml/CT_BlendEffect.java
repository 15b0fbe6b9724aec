/*
 * Models a DrawingML blend effect: a blend attribute plus child elements, with the most recently
 * appended effect container also kept in cont for direct access. serialize writes the blend
 * attribute, then every appended child in order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BlendEffect extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String blend;

	/**
	 * Points at the last CT_EffectContainer passed to appendMember; stays null until one is
	 * appended.
	 */
	public CT_EffectContainer cont;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		if (CT_EffectContainer.class.isInstance(e))
		{
			this.cont = (CT_EffectContainer) e;
		}
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return (com.lanrobex.office.opc.dml.CT_EffectContainer.class
			.isInstance(e));
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			CT_BlendEffect ct = (CT_BlendEffect) od;
			s.startTag(
				"http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
			// blend has no default, so it must be assigned first; a null value throws, and the
			// exception is printed instead of rethrown.
			s.attribute("", "blend", ct.blend.toString());
			for (Iterator<OfficeElement> iterator = ct.getMembers(); iterator
				.hasNext();)
			{
				OfficeElement objectEle = iterator.next();
				objectEle.serialize(objectEle, s, objectEle.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
		} catch (Exception e)
		{
			System.err.println("CT_BlendEffect");
			System.err.println(e);
		}

	}
}
