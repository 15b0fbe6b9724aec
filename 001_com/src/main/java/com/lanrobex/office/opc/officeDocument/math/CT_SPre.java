/*
 * Holds an ordered list of child elements, which isValidateMember expects to be a CT_SPrePr or
 * CT_OMathArg, and writes them back inside one math-namespace tag. The class keeps no typed
 * fields, so members is its whole state, and appendMember adds to it without checking
 * isValidateMember.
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
public class CT_SPre extends OfficeElement {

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

		// Accepts a CT_SPrePr or CT_OMathArg, subclasses included; null and any other type give
		// false.
		return CT_SPrePr.class.isInstance(e) ||
				CT_OMathArg.class.isInstance(e) ||
				CT_OMathArg.class.isInstance(e) ||
				CT_OMathArg.class.isInstance(e);

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_SPre sPre = (CT_SPre) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = sPre.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					// Each child writes its own subtree, so nesting depth follows the element tree
					// built through appendMember.
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_SPre");
			System.err.println(e);
		}
	}
}
