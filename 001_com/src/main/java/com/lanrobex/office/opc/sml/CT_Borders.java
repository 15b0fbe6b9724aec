/*
 * Holds a list of child elements and writes them as one XML element with an optional count
 * attribute. Callers append children and then call serialize, which opens the tag, writes count if
 * it is set, runs each child's own serialize under that child's tag name in insertion order, and
 * closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Borders extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		if(CT_Border.class.isInstance(member)) return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_Borders element = (CT_Borders)e;
			s.startTag(null, elementName);
			// count is written exactly as assigned and is not derived from the number of members;
			// a null count omits the attribute.
			if(element.count != null) s.attribute("", "count", element.count.toString());
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag(null, elementName);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
