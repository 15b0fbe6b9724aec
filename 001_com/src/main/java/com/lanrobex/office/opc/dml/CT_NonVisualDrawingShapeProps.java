/*
 * Stores the non-visual properties of a drawing shape, meaning its locking and extension children
 * plus a txBox flag, and writes them as one DrawingML element. appendMember keeps every child in
 * order and points spLocks or extLst at the matching child. serialize writes txBox and then each
 * stored child under its own tag name.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_NonVisualDrawingShapeProps extends OfficeElement {

	/**
	 * The txBox attribute specifies whether a shape is a text box. The default is false.
	 */
	@Nullable
	public Boolean txBox = ITypeFormatter.BooleanFormatter.valueOf("false");



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_ShapeLocking spLocks;
	public CT_OfficeArtExtensionList extLst;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// A later locking or extension child replaces the field, but every one appended stays in
		// members and is serialized.
		members.add(member);
		if (CT_ShapeLocking.class.isInstance(member)) {
			spLocks = (CT_ShapeLocking) member;
		} else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// Calls member.getClass(), so a null member throws NullPointerException here instead of
		// returning false. isAssignableFrom also accepts subclasses of the two allowed types.
		Class<? extends OfficeElement> me = member.getClass();
		return
				CT_ShapeLocking.class.isAssignableFrom(me) ||
						CT_OfficeArtExtensionList.class.isAssignableFrom(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualDrawingShapeProps element = (CT_NonVisualDrawingShapeProps) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Omitted when txBox is null.
			if (element.txBox != null) {
				serializer.attribute("", "txBox", element.txBox.toString());
			}
			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualDrawingShapeProps");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
