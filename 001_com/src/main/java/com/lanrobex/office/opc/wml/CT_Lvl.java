/*
 * Models an element with a required BigInteger ilvl attribute, two optional string attributes, and
 * a list of child elements whose allowed types isValidateMember lists. serialize writes the start
 * tag, then ilvl, then the optional attributes that are set, then every child in insertion order
 * under the child's own tag name, and finally the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public  class CT_Lvl extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public java.lang.String tplc;
	/**
	 * The constructor does not set this field. A null ilvl makes serialize throw before any
	 * optional attribute is written, and the catch swallows that exception.
	 */
	@Nonnull
	public BigInteger ilvl;
	@Nullable
	public java.lang.String tentative;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Lvl() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement e) {
		// Each check uses isInstance, so subclasses match and a null argument falls through to
		// false. Child order is not enforced here; members are written in the order they were
		// appended.
		if (CT_DecimalNumber.class.isInstance(e)) {
			return true;
		}
		if (CT_NumFmt.class.isInstance(e)) {
			return true;
		}
		if (CT_DecimalNumber.class.isInstance(e)) {
			return true;
		}
		if (CT_String.class.isInstance(e)) {
			return true;
		}
		if (CT_OnOff.class.isInstance(e)) {
			return true;
		}
		if (CT_LevelSuffix.class.isInstance(e)) {
			return true;
		}
		if (CT_LevelText.class.isInstance(e)) {
			return true;
		}
		if (CT_DecimalNumber.class.isInstance(e)) {
			return true;
		}
		if (CT_LvlLegacy.class.isInstance(e)) {
			return true;
		}
		if (CT_Jc.class.isInstance(e)) {
			return true;
		}
		if (CT_PPrGeneral.class.isInstance(e)) {
			return true;
		}
		if (CT_RPr.class.isInstance(e)) {
			return true;
		}
		return false;
	}
	public void serialize(OfficeElement officeElement, XmlSerializer s,
			String ln) {

		try {
			CT_Lvl ce = (CT_Lvl) officeElement;
			// ilvl is written first even though tplc is declared first; tplc and tentative are
			// written only when set.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// With ilvl 0 and tentative "1" set, the output is
												// ilvl="0" tentative="1", and tplc is skipped while
												// it is null.
												s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"ilvl", ce.ilvl.toString());
												if (ce.tplc != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"tplc", ce.tplc.toString());
												}
												if (ce.tentative != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"tentative", ce.tentative.toString());
												}
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// The exception is printed and not rethrown, so a failure partway through leaves the
			// start tag open in the serializer.
			System.err.println("CT_Lvl");
			System.err.println(e);
		}
	}
}
