/*
 * Models an element with an optional val attribute plus a list of children, and writes it as one
 * math-namespace tag. serialize emits val, when set, before any child, then the children in the
 * order appendMember added them.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OnOff extends OfficeElement {

	private static final long serialVersionUID = -1;
	@Nullable
	public String val;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	/**
	 * Accepts no child type: it returns false for any non-null element, and calling getClass on a
	 * null argument throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement e) {

		e.getClass();
		return false;

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_OnOff onOff = (CT_OnOff) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				// val is optional; leave the attribute out when it is not set
				if (onOff.val != null) {
					// The attribute must be written straight after startTag, before any child
					// content, which is why it precedes the member loop.
					xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val",
							onOff.val.toString());
				}

				Iterator<OfficeElement> iterator = onOff.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_OnOff");
			System.err.println(e);
		}
	}
}
