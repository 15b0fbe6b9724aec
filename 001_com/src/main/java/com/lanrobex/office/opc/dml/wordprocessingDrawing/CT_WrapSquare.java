/*
 * Holds the attributes and children of a square text-wrap element and writes them out as XML
 * through an XmlPull serializer. Callers set the public attribute fields and add children with
 * appendMember, which also keeps the last CT_EffectExtent child in effectExtent. serialize then
 * writes one start tag in the wordprocessingDrawing namespace, wrapText and any set distances as
 * attributes, every appended child in insertion order, and the end tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WrapSquare extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nullable
	public Long distT;

	@Nullable
	public Long distB;

	@Nullable
	public Long distL;

	@Nullable
	public Long distR;

	@Nonnull
	public String wrapText;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement aMember) {
		members.add(aMember);

		// A second CT_EffectExtent replaces the field, but both stay in members, so both are
		// written.
		if (CT_EffectExtent.class.isInstance(aMember))
			effectExtent = (CT_EffectExtent) aMember;
	}

	/**
	 * True only for CT_EffectExtent. appendMember does not call this, so a caller that wants the
	 * check must make it first.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		if (CT_EffectExtent.class.isInstance(aMember))
			return true;
		else
			return false;
	}

	public CT_EffectExtent effectExtent;

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag) {

		try {
			// The element written is the argument e, not this; any other type makes the cast
			// throw, and the catch below reports it.
			CT_WrapSquare object = (CT_WrapSquare) e;

			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

			java.util.Iterator<OfficeElement> k;

			s.startTag(namespace, tag);

			// wrapText must have
			s.attribute("", "wrapText", object.wrapText.toString());

			// distT not necessary
			if (object.distT != null) {
				// Only null is skipped, so a distT of 0 still writes distT="0".
				s.attribute("", "distT", object.distT.toString());
			}

			// distB not necessary
			if (object.distB != null) {
				s.attribute("", "distB", object.distB.toString());
			}

			// distL not necessary
			if (object.distL != null) {
				s.attribute("", "distL", object.distL.toString());
			}

			// distR not necessary
			if (object.distR != null) {
				s.attribute("", "distR", object.distR.toString());
			}

			// Children come after all attributes because the serializer accepts attributes only
			// before any content of the open tag.
			k = object.getMembers();
			while (k.hasNext()) {
				OfficeElement member = k.next();
				member.serialize(member, s, member.getTagName());
			}
			s.endTag(namespace, tag);
		} catch (Exception ex) {
			// Any failure, a null wrapText included, is printed to standard error and not
			// rethrown.
			System.err.println("CT_WrapSquare");
			System.err.println(ex);
		}

	}
}
