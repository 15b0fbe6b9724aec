/*
 * Writes one WordprocessingML element with no attributes whose content is the appended children,
 * in insertion order, each under its own tag name. isValidateMember limits the expected children
 * to twips measure, colour and on/off elements. Failures are printed to standard error and not
 * rethrown.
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
public class CT_FramesetSplitbar extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		// Any type other than these three yields false. appendMember does not consult this method,
		// so a caller that wants the check has to call it first.
		boolean ret = CT_TwipsMeasure.class.isInstance(member) ||
			CT_Color.class.isInstance(member) ||
			CT_OnOff.class.isInstance(member) ||
			CT_OnOff.class.isInstance(member);
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_FramesetSplitbar obj = (CT_FramesetSplitbar)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			System.err.println("CT_FramesetSplitbar");
			System.err.println(e);
		}
	}

}
