/*
 * Stores child elements and serializes them, in append order, inside one math-namespace tag whose
 * name the caller supplies. appendMember keeps each child in members and, for a CT_OMathJc child,
 * also points jc at it, so the last one appended wins there.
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
public class CT_OMathParaPr extends OfficeElement {

	private static final long serialVersionUID = -1;
	public CT_OMathJc jc;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		// Children are not checked against isValidateMember here; any element is kept and later
		// serialized.
		members.add(e);

		if (CT_OMathJc.class.isInstance(e)) {
			jc = (CT_OMathJc) e;
		}
	}

	public boolean isValidateMember(OfficeElement e) {

		return CT_OMathJc.class.isInstance(e.getClass());

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_OMathParaPr oMathParaPr = (CT_OMathParaPr) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = oMathParaPr.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					// Each child names its own tag through getTagName, so only the outer tag comes
					// from the tagName argument.
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_OMathParaPr");
			System.err.println(e);
		}
	}
}
