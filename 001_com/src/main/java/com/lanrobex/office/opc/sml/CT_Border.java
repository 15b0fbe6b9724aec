/*
 * Models a border as two optional diagonal flags and ordered child elements, written as one
 * element with no namespace on its tag. Flags are written only when set, and the children follow,
 * each under its own tag name. On error a stack trace is printed rather than an exception thrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Border extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nullable
	public java.lang.Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public java.lang.Boolean diagonalUp;

	@Nullable
	public java.lang.Boolean diagonalDown;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// True only for CT_BorderPr instances, including subclasses; null gives false.
		return CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj)
				|| CT_BorderPr.class.isInstance(obj);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_Border obj = (CT_Border) o;
			serializer.startTag(null, tag);
			// diagonalUp true writes diagonalUp="1"; false or null writes no attribute, so no "0"
			// value is ever produced.
			if (diagonalUp != null && obj.diagonalUp) {
				serializer.attribute("", "diagonalUp", "1");
			}
			if (this.diagonalDown != null && obj.diagonalDown) {
				serializer.attribute("", "diagonalDown", "1");
			}

			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag(null, tag);
		} catch (Exception e) {
			// Unlike the sibling classes, this prints the full stack trace to standard error, but
			// the caller still receives no exception.
			e.printStackTrace();
		}
	}

}
