/*
 * Holds an ordered list of child elements and writes them inside one DrawingML element with no
 * attributes, each child under its own tag name in insertion order. appendMember adds every member
 * to the list and, for an effect container, also stores it in cont, so cont refers to the last
 * container appended.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Alpha Modulate Effect.
 */
@NotThreadSafe
public class CT_AlphaModulateEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_EffectContainer cont;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AlphaModulateEffect() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_EffectContainer.class.isInstance(member))
			cont = (CT_EffectContainer) member;
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only an effect container is a valid member.
		return (CT_EffectContainer.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AlphaModulateEffect item = (CT_AlphaModulateEffect) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			// Exceptions are printed to standard error and not rethrown, so the caller returns
			// normally with the element possibly left unclosed.
			System.err.println("CT_AlphaModulateEffect");
			System.err.println(e);
		}
	}
}
