/*
 * Models a path-shade fill node and writes it as XML. appendMember stores every child in order and
 * keeps the latest CT_RelativeRect in fillToRect. serialize writes the start tag in the DrawingML
 * main namespace, then the optional path attribute, then each stored child, then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PathShadeProperties extends OfficeElement {

	@Nullable
	public String path;

	/**
	 * Holds the last CT_RelativeRect passed to appendMember and stays null until one is appended.
	 */
	public CT_RelativeRect	  fillToRect;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PathShadeProperties() {
		super();

		members = new LinkedList<OfficeElement>();
	}

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every child is stored whatever its type, because isValidateMember is not consulted here; a
	 * second CT_RelativeRect stays in the list and replaces the first in fillToRect.
	 */
	public void appendMember(OfficeElement newChild) {
		members.add(newChild);
		if (CT_RelativeRect.class.isInstance(newChild)) {
			fillToRect = (CT_RelativeRect) newChild;
		}
	}

	public boolean isValidateMember(OfficeElement newChild) {
		return CT_RelativeRect.class.isInstance(newChild);
	}

	/**
	 * Writes root rather than this, so root must be a CT_PathShadeProperties; any exception,
	 * including a failed cast, is printed to standard error with the class name and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			CT_PathShadeProperties Obj = (CT_PathShadeProperties) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);

			// path is optional and is written only when it is set.
			if (Obj.path != null) {
				serializer.attribute("", "path", Obj.path.toString());
			}

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				// Each child serves as its own root and is written under its own tag name, so the
				// XML nesting follows the member tree.
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PathShadeProperties");
			System.err.println(e);
		}
	}
}
