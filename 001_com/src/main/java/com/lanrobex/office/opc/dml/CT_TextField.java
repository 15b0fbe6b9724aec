/*
 * Holds a DrawingML text field's id and optional type attributes, together with its child
 * elements. serialize opens the element in the DrawingML main namespace, writes id and, when set,
 * type, then has each appended child write itself under its own tag name, and closes the element.
 * Children keep append order, and appendMember stores any element without calling
 * isValidateMember. The class has no locking, so one thread should build and write an instance.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Text Field
 * 
 */
@NotThreadSafe
public class CT_TextField extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * id (ID)
	 * 
	 */
	@Nonnull
	public String id;

	/**
	 * type (Type)
	 * 
	 */
	@Nullable
	public String type;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {

		members.add(element);

	}

	/**
	 * Accepts character properties, paragraph properties and string-type elements, including their
	 * subclasses. It returns false for null or for any other type. Callers must check before
	 * appending if they need this restriction.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_TextCharacterProperties.class.isInstance(member))
			return true;

		else if (CT_TextParagraphProperties.class.isInstance(member))
			return true;

		else if (stringType.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {

		try {

			CT_TextField object = (CT_TextField) ele;

			// Attribute writes must follow this start tag before any child starts, because the
			// XmlPull serializer allows attributes only right after a start tag.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// id is written unconditionally. type is Nullable and is written only when set.
			serializer.attribute("", "id", object.id.toString());

			if (object.type != null)
				serializer.attribute("", "type", object.type.toString());

			{

				Iterator<OfficeElement> iter = object.getMembers();

				while (iter.hasNext()) {

					OfficeElement element = iter.next();
					// Each child gets itself as both receiver and argument and writes under its
					// own tag name, so properties and text children come out in the order they
					// were appended.
					element.serialize(element, serializer, element.getTagName());
				}
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		}

		catch (Exception ex) {
			// Failures, including a null id or an I/O error, are printed with the class name and
			// swallowed. No end tag is written, and the caller is not told.
			System.err.println("CT_TextField");
			System.err.println(ex);
		}
	}
}
