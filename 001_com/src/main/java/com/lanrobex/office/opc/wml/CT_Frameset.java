/*
 * Groups frame-related child elements inside one WordprocessingML element that has no attributes.
 * isValidateMember accepts string elements, splitbar and layout settings, frames and other
 * framesets, so framesets can nest. serialize writes the start tag, lets each child write itself
 * under its own tag name, and then closes the element. Errors are printed to standard error and
 * are not rethrown.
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
public class CT_Frameset extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		// A nested CT_Frameset passes this check, so a tree of framesets is written depth first as
		// each child's serialize runs inside its parent's tags.
		boolean ret = CT_String.class.isInstance(member) ||
			CT_FramesetSplitbar.class.isInstance(member) ||
			CT_FrameLayout.class.isInstance(member) ||
			CT_String.class.isInstance(member) ||
			CT_Frameset.class.isInstance(member) ||
			CT_Frame.class.isInstance(member);
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_Frameset obj = (CT_Frameset)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			System.err.println("CT_Frameset");
			System.err.println(e);
		}
	}

}
