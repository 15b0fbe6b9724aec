/*
 * Keeps an ordered list of child elements and writes them back as one math-namespace tag.
 * appendMember stores every child as given, and serialize writes them in that order using each
 * child's own tag name. isValidateMember is a separate type check that admits classes from this
 * package and from the wml package.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.wml.CT_Br;
import com.lanrobex.office.opc.wml.CT_Drawing;
import com.lanrobex.office.opc.wml.CT_Empty;
import com.lanrobex.office.opc.wml.CT_FldChar;
import com.lanrobex.office.opc.wml.CT_FtnEdnRef;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_Object;
import com.lanrobex.office.opc.wml.CT_PTab;
import com.lanrobex.office.opc.wml.CT_Picture;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_Ruby;
import com.lanrobex.office.opc.wml.CT_Sym;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_R extends OfficeElement {

	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	/**
	 * Returns true as soon as any isInstance test matches, so subclasses of the listed types also
	 * pass and the order of tests does not change the result. CT_RPR from this package and CT_RPr
	 * from the wml package are distinct types that both pass. For example, a CT_Br child matches
	 * the third test and yields true, while a CT_OMath matches none and yields false. A null
	 * argument also yields false because isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement e) {

		return CT_RPR.class.isInstance(e) ||
				CT_RPr.class.isInstance(e) ||
				CT_Br.class.isInstance(e) ||
				CT_Text.class.isInstance(e) ||
				CT_Rel.class.isInstance(e) ||
				CT_Text.class.isInstance(e) ||
				CT_Text.class.isInstance(e) ||
				CT_Text.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Sym.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Object.class.isInstance(e) ||
				CT_Picture.class.isInstance(e) ||
				CT_FldChar.class.isInstance(e) ||
				CT_Ruby.class.isInstance(e) ||
				CT_FtnEdnRef.class.isInstance(e) ||
				CT_FtnEdnRef.class.isInstance(e) ||
				CT_Markup.class.isInstance(e) ||
				CT_Drawing.class.isInstance(e) ||
				CT_PTab.class.isInstance(e) ||
				CT_Empty.class.isInstance(e) ||
				CT_Text.class.isInstance(e);

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			// A non-CT_R argument throws ClassCastException before any tag is started, so nothing
			// is written for it.
			CT_R r = (CT_R) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = r.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_R");
			System.err.println(e);
		}
	}
}
