/*
 * Models a WordprocessingML abstract numbering definition as a required numeric abstractNumId plus
 * an ordered list of child elements. Callers add children with appendMember, which keeps them in
 * insertion order and does not call isValidateMember. serialize then writes the start tag and the
 * abstractNumId attribute. It then writes each child through that child's own serialize, in append
 * order, and finally the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AbstractNum extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nonnull
	public BigInteger abstractNumId;

	public CT_AbstractNum() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_LongHexNumber.class.isInstance(member)
				|| CT_MultiLevelType.class.isInstance(member)
				|| CT_LongHexNumber.class.isInstance(member)
				|| CT_String.class.isInstance(member)
				|| CT_String.class.isInstance(member)
				|| CT_String.class.isInstance(member)
				|| CT_Lvl.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			// The element written is o, not this, so callers pass the element itself, as the child
			// loop below does with elem.serialize(elem, ...).
			CT_AbstractNum element = (CT_AbstractNum) o;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId",
					element.abstractNumId.toString());

			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_AbstractNum");
			System.err.println(e);
		}
	}

}
