package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This element specifies that a proofing error begins or ends at the current
 * location in the document. A proofing error is either a spelling or grammatic
 * error, and this element is used to maintain that information outside of the
 * content of the runs themselves.
 * 
 * 
 */
@NotThreadSafe
public class CT_ProofErr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Error Type
	 * 
	 * Specifies whether the error is a spelling or grammatic type of error. The
	 * type of proofing errors available are defined in the ST_ProofErr type.
	 * 
	 */

	@Nonnull
	public String type;

	@Nonnull
	private List<OfficeElement> members;

	public CT_ProofErr() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Always false. Null triggers NullPointerException first.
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
			final CT_ProofErr e = (CT_ProofErr) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			// type is required and always written; a null value throws here and is rethrown. The
			// value is not checked against ST_ProofErr.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", e.type.toString());
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				// Children are emitted in append order after the type attribute.
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_ProofErr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
