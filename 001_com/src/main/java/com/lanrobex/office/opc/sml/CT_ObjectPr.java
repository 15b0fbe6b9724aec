/*
 * Writes an object-properties element in the SpreadsheetML main namespace. It writes nine boolean
 * flags every time, then macro, altText and a relationship id only when they are set, then
 * appended children. Six flags start true and three start false, so a fresh instance already
 * writes a full set of flags. Exceptions are printed to standard error and suppressed.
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

/**
 * Properties of an embedded object.
 * 
 */
@NotThreadSafe
public class CT_ObjectPr extends OfficeElement {

	// _________Methods(for elements)_________
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Only an anchor element is reported valid. A null member is reported invalid.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_ObjectAnchor.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {
			// A non-CT_ObjectPr argument throws ClassCastException here, which is caught and
			// printed before anything is written.
			CT_ObjectPr _ele = (CT_ObjectPr) e;
			String spreadmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

			serializer.startTag(spreadmlns, eleName);

			// format attributte
			serializer.attribute("", "locked", _ele.locked.toString());

			// Attributes appear in call order: locked, defaultSize, print, disabled, uiObject,
			// autoFill, autoLine, autoPict, then macro and altText if set, then dde, then the id
			// if set.
			serializer.attribute("", "defaultSize", _ele.defaultSize.toString());
			serializer.attribute("", "print", _ele.print.toString());
			serializer.attribute("", "disabled", _ele.disabled.toString());
			serializer.attribute("", "uiObject", _ele.uiObject.toString());
			serializer.attribute("", "autoFill", _ele.autoFill.toString());
			serializer.attribute("", "autoLine", _ele.autoLine.toString());
			serializer.attribute("", "autoPict", _ele.autoPict.toString());

			// macro and altText have no defaults and are written only when set.
			if (_ele.macro != null)
				serializer.attribute("", "macro", _ele.macro.toString());

			if (_ele.altText != null)
				serializer.attribute("", "altText", _ele.altText.toString());

			// dde is written after the optional macro and altText. A null dde throws here after
			// those attributes are already out.
			serializer.attribute("", "dde", _ele.dde.toString());

			// id is written in the relationships namespace, so the serializer must have a prefix
			// available for that URI. It also has no default and is written only when set.
			String r = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
			if (_ele.id != null)
				serializer.attribute(r, "id", _ele.id.toString());

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			// Children come only after every attribute, the relationship id included, and are
			// written in append order.
			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(spreadmlns, eleName);

		} catch (Exception _e) {
			// The error is printed and swallowed, leaving whatever was already written in the
			// serializer.
			System.err.println("CT_ObjectPr");
			System.err.println(_e);

		}
	}

	// _________Properties(elements)_________

	@Nullable
	public Boolean locked = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean defaultSize = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean print = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean disabled = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean uiObject = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean autoFill = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoLine = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoPict = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean dde = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * id, macro and altText have no initializer and stay null until set, and that is what keeps
	 * them out of the output.
	 */
	public @Nullable
	String id;

	public @Nullable
	String macro;

	public @Nullable
	String altText;

	// _________Properties(members)_________

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

}
