/*
 * Models a DrawingML glow effect: a rad attribute, defaulting to
 * ITypeFormatter.LongFormatter.valueOf("0"), plus color children. appendMember keeps every child
 * in an ordered list, which serialize writes after rad. It also exposes a child of one of six
 * color types through the matching public field. isValidateMember accepts the same six types, but
 * appendMember does not consult it, so other elements are stored and written too.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_GlowEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public Long rad = ITypeFormatter.LongFormatter.valueOf("0");
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
		// Only the first matching branch runs, so each member fills at most one field. A later
		// member of the same color type overwrites that field, though both remain in the list and
		// are both written.
		if(CT_ScRgbColor.class.isInstance(member))
			this.scrgbClr = (CT_ScRgbColor)member;
		else if(CT_SRgbColor.class.isInstance(member))
			this.srgbClr = (CT_SRgbColor)member;
		else if(CT_HslColor.class.isInstance(member))
			this.hslClr = (CT_HslColor)member;
		else if(CT_SystemColor.class.isInstance(member))
			this.sysClr = (CT_SystemColor)member;
		else if(CT_SchemeColor.class.isInstance(member))
			this.schemeClr = (CT_SchemeColor)member;
		else if(CT_PresetColor.class.isInstance(member))
			this.prstClr = (CT_PresetColor)member;
	}

	/**
	 * Each isInstance test gets the member itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_ScRgbColor.class.isInstance(member) || CT_SRgbColor.class.isInstance(member) || CT_HslColor.class.isInstance(member)
				|| CT_SystemColor.class.isInstance(member) || CT_SchemeColor.class.isInstance(member)
				|| CT_PresetColor.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_GlowEffect el = (CT_GlowEffect)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// rad is a Long, so its decimal text is written. If rad is set to null, toString
				// throws, and the exception is printed and swallowed.
				s.attribute("", "rad", el.rad.toString());
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_GlowEffect");
			System.err.println(e);
		}
	}

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

}
