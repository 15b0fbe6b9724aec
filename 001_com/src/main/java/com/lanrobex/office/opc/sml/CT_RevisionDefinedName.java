/*
 * Describes a revision to a defined name, with paired current and old values for function flags,
 * group ids, shortcut keys, hidden state and several text fields, and writes them as one
 * SpreadsheetML element. serialize writes the pre-filled Boolean flags every time. Each nullable
 * field without a default is written only when it is non-null, and all attributes come before the
 * appended children. isValidateMember reports whether a candidate child is a formula type or an
 * extension list.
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
public class CT_RevisionDefinedName extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * rId and name are the required attributes. Both are written without a null check, so a
	 * missing value ends serialization right after the start tag.
	 */
	@Nonnull
	public Long rId;
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * localSheetId, the Short ids and all the String pairs have no default. Each is written only
	 * when it has been assigned.
	 */
	@Nullable
	public Long localSheetId;
	@Nullable
	public Boolean customView = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public String name;
	/**
	 * function and oldFunction start from "false". They, like the other pre-filled flags, are
	 * always emitted whether or not the caller changed them.
	 */
	@Nullable
	public Boolean function = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean oldFunction = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Short functionGroupId;
	@Nullable
	public Short oldFunctionGroupId;
	@Nullable
	public Short shortcutKey;
	@Nullable
	public Short oldShortcutKey;
	@Nullable
	public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean oldHidden = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String customMenu;
	@Nullable
	public String oldCustomMenu;
	@Nullable
	public String description;
	@Nullable
	public String oldDescription;
	@Nullable
	public String help;
	@Nullable
	public String oldHelp;
	@Nullable
	public String statusBar;
	@Nullable
	public String oldStatusBar;
	@Nullable
	public String comment;
	@Nullable
	public String oldComment;

	public CT_RevisionDefinedName() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Nonnull
	private List<OfficeElement> members;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns true if the member is an ST_FormulaType or a CT_ExtensionList, subclasses included;
	 * the isInstance test already covers the exact-class comparison. For example, a
	 * CT_ExtensionList yields true from the second check, while a CT_Dxf yields false from both.
	 * appendMember adds members without calling this, so any check is up to the caller.
	 */
	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		ret |= ((ST_FormulaType.class == memberClass) ||
				ST_FormulaType.class
						.isInstance(member));
		ret |= ((CT_ExtensionList.class == memberClass) ||
				CT_ExtensionList.class.isInstance(member));
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionDefinedName elem = (CT_RevisionDefinedName) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "rId", elem.rId.toString());
			serializer.attribute("", "ua", elem.ua.toString());
			serializer.attribute("", "ra", elem.ra.toString());
			// A null optional field is left out rather than written empty, and the attributes that
			// are written keep this fixed relative order. For example, if help is the only text
			// field assigned, help comes directly after oldHidden.
			if (elem.localSheetId != null)
				serializer.attribute("", "localSheetId", elem.localSheetId.toString());
			serializer.attribute("", "customView", elem.customView.toString());
			serializer.attribute("", "name", elem.name.toString());
			serializer.attribute("", "function", elem.function.toString());
			serializer.attribute("", "oldFunction", elem.oldFunction.toString());
			if (elem.functionGroupId != null)
				serializer.attribute("", "functionGroupId", elem.functionGroupId.toString());
			if (elem.oldFunctionGroupId != null)
				serializer.attribute("", "oldFunctionGroupId", elem.oldFunctionGroupId.toString());
			if (elem.shortcutKey != null)
				serializer.attribute("", "shortcutKey", elem.shortcutKey.toString());
			if (elem.oldShortcutKey != null)
				serializer.attribute("", "oldShortcutKey", elem.oldShortcutKey.toString());
			serializer.attribute("", "hidden", elem.hidden.toString());
			serializer.attribute("", "oldHidden", elem.oldHidden.toString());
			if (elem.customMenu != null)
				serializer.attribute("", "customMenu", elem.customMenu.toString());
			if (elem.oldCustomMenu != null)
				serializer.attribute("", "oldCustomMenu", elem.oldCustomMenu.toString());
			if (elem.description != null)
				serializer.attribute("", "description", elem.description.toString());
			if (elem.oldDescription != null)
				serializer.attribute("", "oldDescription", elem.oldDescription.toString());
			if (elem.help != null)
				serializer.attribute("", "help", elem.help.toString());
			if (elem.oldHelp != null)
				serializer.attribute("", "oldHelp", elem.oldHelp.toString());
			if (elem.statusBar != null)
				serializer.attribute("", "statusBar", elem.statusBar.toString());
			if (elem.oldStatusBar != null)
				serializer.attribute("", "oldStatusBar", elem.oldStatusBar.toString());
			if (elem.comment != null)
				serializer.attribute("", "comment", elem.comment.toString());
			if (elem.oldComment != null)
				serializer.attribute("", "oldComment", elem.oldComment.toString());
			// Children follow all the attributes, because the serializer rejects attributes once a
			// child tag has started.
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// The failure is printed and swallowed, and this element's end tag is not written.
			System.err.println("CT_RevisionDefinedName");
			System.err.println(e);
		}
	}
}
