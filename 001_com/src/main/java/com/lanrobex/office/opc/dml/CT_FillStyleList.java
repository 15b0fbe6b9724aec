/*
 * Holds an ordered list of child elements for a DrawingML fill style list and writes them out as
 * one element in the DrawingML main namespace. appendMember adds children in order, and getMembers
 * hands out an iterator over them. serialize writes the start tag, then each child in insertion
 * order, then the end tag. isValidateMember reports whether a candidate is one of six fill
 * property types, but appendMember does not consult it.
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
public class CT_FillStyleList extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Passes the member itself to isInstance, so the check depends on the member's own type.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_NoFillProperties.class.isInstance(member) || CT_SolidColorFillProperties.class.isInstance(member)
				|| CT_GradientFillProperties.class.isInstance(member) || CT_BlipFillProperties.class.isInstance(member)
				|| CT_PatternFillProperties.class.isInstance(member) || CT_GroupFillProperties.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_FillStyleList el = (CT_FillStyleList)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					// Each child writes itself under the tag name it reports, not under nodeName.
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_FillStyleList");
			System.err.println(e);
		}
	}


}
