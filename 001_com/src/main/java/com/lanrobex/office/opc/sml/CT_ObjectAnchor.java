/*
 * Writes an anchor element in the SpreadsheetML main namespace with two boolean attributes,
 * moveWithCells and sizeWithCells, followed by its appended children. isValidateMember accepts
 * CT_Marker instances from the drawing package, but appendMember does not consult it. Both flags
 * start from the string false and are always written. Exceptions during writing are printed to
 * standard error and suppressed.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.spreadsheetDrawing.CT_Marker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Anchor of an embedded object.
 * 
 */
@NotThreadSafe
public class CT_ObjectAnchor extends OfficeElement {

	// _________Methods(for elements)_________
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Both operands are the same test, and it receives the member itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// CT_Marker
		return CT_Marker.class.isInstance(member)
				|| CT_Marker.class.isInstance(member);

	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {

			// The element written is e. A different class throws ClassCastException here, which is
			// caught and printed.
			CT_ObjectAnchor _ele = (CT_ObjectAnchor) e;
			String spreadmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

			serializer.startTag(spreadmlns, eleName);

			// format attributte
			serializer.attribute("", "moveWithCells",
					_ele.moveWithCells.toString());
			serializer.attribute("", "sizeWithCells",
					_ele.sizeWithCells.toString());

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			// Children, such as marker elements, are written after both attributes in the order
			// they were appended.
			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(spreadmlns, eleName);

		} catch (Exception _e) {
			// The error is printed and not rethrown, so the caller cannot tell that output stopped
			// early.
			System.err.println("CT_ObjectAnchor");
			System.err.println(_e);

		}
	}

	// _________Properties(elements)_________

	public @Nullable
	Boolean moveWithCells = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Both flags are always written, so a null here throws NullPointerException in serialize.
	 */
	public @Nullable
	Boolean sizeWithCells = ITypeFormatter.BooleanFormatter.valueOf("false");

	// _________Properties(members)_________

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

}
