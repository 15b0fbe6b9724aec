package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Specifies the spelling and grammar checking state for the parent run.
 * 
 * 
 */
@NotThreadSafe
public class CT_Proof extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Spelling State
	 * 
	 * Specifies whether this run is currently a part of a spell checking
	 * session. If this attribute is set to true, then the w:noProof element is
	 * considered in the generation of spelling marks. If this attribute is set
	 * to false, then the w:noProof is ignored, as spell check is running
	 * regardless.
	 * 
	 */

	@Nullable
	public String spelling;

	/**
	 * Grammar State
	 * 
	 * Specifies whether this run is currently a part of a grammar checking
	 * session. If this attribute is set to "true", then the w:noProof element
	 * is considered in the generation of grammar marks. If this attribute is
	 * not specified or is set to "false", then the w:noProof is ignored, as
	 * grammar check is running regardless.
	 * 
	 */

	@Nullable
	public String grammar;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * type is required and has no default, so it must be set before serialize.
	 */
	public CT_Proof() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every member. A null member throws instead of returning false.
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
			final CT_Proof e = (CT_Proof) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			// Both attributes are optional and omitted when null. The values are copied as strings
			// without checking against allowed states.
			if (e.spelling != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spelling", e.spelling.toString());
			if (e.grammar != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "grammar", e.grammar.toString());
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				// Members follow the attributes, because attributes must precede child content.
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_Proof");
			System.err.println(e);
		}
	}

}
