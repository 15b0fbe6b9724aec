/*
 * Models a DrawingML font reference: a required idx attribute plus child elements. appendMember
 * keeps every child in an ordered list, which serialize writes out after idx. When the child is
 * one of six color types, appendMember also exposes it through the matching public field. The
 * typed fields serve only readers; serialize uses the list alone.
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
public class CT_FontReference extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String idx;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
		// The else-if chain assigns a member to the first matching field only. A second member of
		// the same color type replaces that field's value while both stay in the list. A member of
		// another type, or null, is listed but sets no field.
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

	public boolean isValidateMember(OfficeElement member) {
		return CT_ScRgbColor.class.isInstance(member) || CT_SRgbColor.class.isInstance(member) || CT_HslColor.class.isInstance(member)
				|| CT_SystemColor.class.isInstance(member) || CT_SchemeColor.class.isInstance(member)
				|| CT_PresetColor.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_FontReference el = (CT_FontReference)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				s.attribute("", "idx", el.idx.toString());
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_FontReference");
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
