/*
 * Stores child elements and serializes them in append order inside one math-namespace tag.
 * isValidateMember accepts CT_RadPr and CT_OMathArg children but is separate from appendMember,
 * which keeps whatever it is given.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Rad extends OfficeElement {

	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e) {

		return CT_RadPr.class.isInstance(e) ||
				CT_OMathArg.class.isInstance(e) ||
				CT_OMathArg.class.isInstance(e);

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Rad rad = (CT_Rad) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				// Members are written in list order, so the sequence of appendMember calls is the
				// order the children appear in the XML.
				Iterator<OfficeElement> iterator = rad.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_Rad");
			System.err.println(e);
		}
	}
}
