/*
 * Writes one WordprocessingML element with no attributes whose content is the appended children,
 * in insertion order, each under its own tag name. isValidateMember names the child types it
 * expects: position, number format, decimal number, restart rule and separator reference elements.
 * Failures are printed to standard error and not rethrown.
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
public class CT_FtnDocProps extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		// CT_FtnEdnSepRef, which is accepted here, serializes its required id attribute. A child
		// of that type with a null id therefore fails inside this element's output.
		boolean ret = CT_FtnPos.class.isInstance(member) ||
			CT_NumFmt.class.isInstance(member) ||
			CT_DecimalNumber.class.isInstance(member) ||
			CT_NumRestart.class.isInstance(member) ||
			CT_FtnEdnSepRef.class.isInstance(member);
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_FtnDocProps obj = (CT_FtnDocProps)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			System.err.println("CT_FtnDocProps");
			System.err.println(e);
		}
	}

}
