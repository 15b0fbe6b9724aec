/*
 * Models a DrawingML table background style element whose fill, effect or style reference children
 * are stored in order and written back out unchanged by serialize.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableBackgroundStyle extends OfficeElement {
	public CT_TableBackgroundStyle() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Adds the child at the end with no type check, so the output order follows the order of
	 * calls.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	/**
	 * CT_StyleMatrixReference is tested twice, and the second test cannot change the result. The
	 * type alone does not say which role a reference plays; that is carried by the child's own tag
	 * name.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_FillProperties.class.isInstance(e))
				|| (CT_StyleMatrixReference.class.isInstance(e))
				|| (CT_EffectProperties.class.isInstance(e))
				|| (CT_StyleMatrixReference.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Writes the start tag, each child under its own tag name, then the end tag. Any exception is
	 * only printed to standard error.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_TableBackgroundStyle e = (CT_TableBackgroundStyle) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableBackgroundStyle");
			System.err.println(e);
		}
	}
}
