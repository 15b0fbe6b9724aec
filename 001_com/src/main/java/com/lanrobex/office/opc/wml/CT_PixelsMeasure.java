package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Integer value in pixel
 * 
 * 
 */
@NotThreadSafe
public class CT_PixelsMeasure extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Value
	 * 
	 * Defines the value stored by this element as an integer that specifies a
	 * pixel value.
	 * 
	 * [Note: The W3C XML Schema definition of this element’s content model
	 * (ST_UnsignedDecimalNumber) is located in §A.2. end note]
	 * 
	 */

	@Nonnull
	public BigInteger val;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * val must be assigned before serialize, because it has no default.
	 */
	public CT_PixelsMeasure() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Always false. Null input throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		return false
		;
	}

	@Override
	public void serialize(final OfficeElement x, final XmlSerializer s, final String n) {

		try {
			final CT_PixelsMeasure e = (CT_PixelsMeasure) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			// BigInteger.toString gives plain decimal, for example 96 becomes "96". A negative
			// value is written unchanged, since no range check is made.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_PixelsMeasure");
			System.err.println(e);
		}
	}

}
