/*
 * Records a formatting revision over a cell range on one sheet and serializes it as a
 * SpreadsheetML element. sheetId, xfDxf, s and sqref are always written, start and length only
 * when set, and then the appended children. isValidateMember accepts CT_Dxf and CT_ExtensionList
 * children.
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
public class CT_RevisionFormatting extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * sheetId and sqref must be assigned before serialize. If either is null, serialize throws
	 * inside the try, and the element is left without its end tag.
	 */
	@Nonnull
	public Long sheetId;
	/**
	 * xfDxf and s are pre-filled from "false", so both are always present in the output.
	 */
	@Nullable
	public Boolean xfDxf = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public String sqref;
	/**
	 * start and length have no default, so each is written only when set. Unlike the Boolean
	 * flags, they are not pre-filled.
	 */
	@Nullable
	public Long start;
	@Nullable
	public Long length;

	public CT_RevisionFormatting() {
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
	 * Returns true for a CT_Dxf or a CT_ExtensionList, or any subclass of either; isInstance
	 * already covers the == test. Any other element class gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		ret |= ((CT_Dxf.class == memberClass) || CT_Dxf.class.isInstance(member));
		ret |= ((CT_ExtensionList.class == memberClass) || CT_ExtensionList.class.isInstance(member));
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionFormatting elem = (CT_RevisionFormatting) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "sheetId", elem.sheetId.toString());
			serializer.attribute("", "xfDxf", elem.xfDxf.toString());
			serializer.attribute("", "s", elem.s.toString());
			serializer.attribute("", "sqref", elem.sqref.toString());
			if (elem.start != null) {
				serializer.attribute("", "start", elem.start.toString());
			}
			if (elem.length != null) {
				serializer.attribute("", "length", elem.length.toString());
			}
			// Children are written in append order after all the attributes, each under the tag
			// name it reports itself.
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_RevisionFormatting");
			System.err.println(e);
		}
	}
}
