/*
 * Models an office-namespace element with seven optional attributes and ordered child elements,
 * and writes it as XML. appendMember keeps every child in the list and also stores the latest
 * child of each of three recognised types in a typed field. isValidateMember reports whether a
 * child is one of those types. serialize writes the non-null attributes, has each child write
 * itself under its own tag name, and closes the tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_TrueFalseBlankType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OLEObject extends OfficeElement {
	@Nullable
	public String Type;
	@Nullable
	public String ProgID;
	@Nullable
	public String ShapeID;
	@Nullable
	public String DrawAspect;
	@Nullable
	public String ObjectID;
	@Nullable
	public String id;
	@Nullable
	public String UpdateMode;
	public String LinkType;
	public String LockedField;
	public String FieldCodes;
	/**
	 * Set only by appendMember, each field points at the last appended child of its type. Such a
	 * child is also in members, so serialize writes it once, from the list.
	 */
	public ST_OLELinkTypeType st_olelinkTypeType;
	public ST_TrueFalseBlankType st_trueFalseBlankType;
	public stringType stringType;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// The checks run in this order and stop at the first match, so a child matching more than
		// one type fills only the first matching field. A null member is added to the list but
		// fills no field, because isInstance(null) is false.
		if (ST_OLELinkTypeType.class.isInstance(member)) {
			this.st_olelinkTypeType = (ST_OLELinkTypeType) member;
		} else if (ST_TrueFalseBlankType.class.isInstance(member)) {
			this.st_trueFalseBlankType = (ST_TrueFalseBlankType) member;
		} else if (stringType.class.isInstance(member)) {
			this.stringType = (stringType) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// Returns true only for the three types appendMember recognises; null gives false, since
		// isInstance(null) is false.
		return ST_OLELinkTypeType.class.isInstance(member)
				|| ST_TrueFalseBlankType.class.isInstance(member)
				|| stringType.class.isInstance(member);
	}

	private static final long serialVersionUID = -1L;

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			// The node argument supplies the values; a node of another class fails the cast and
			// goes to the catch block.
			CT_OLEObject real = (CT_OLEObject) node;

			// Unlike some sibling classes, this method does not flush before opening the tag.
			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// Each of the seven attributes is written only when its field is not null.
			if (real.Type != null)
				serializer.attribute("", "Type", real.Type.toString());
			if (real.ProgID != null)
				serializer.attribute("", "ProgID", real.ProgID.toString());
			if (real.ShapeID != null)
				serializer.attribute("", "ShapeID", real.ShapeID.toString());
			if (real.DrawAspect != null)
				serializer
						.attribute("", "DrawAspect", real.DrawAspect.toString());
			if (real.ObjectID != null)
				serializer.attribute("", "ObjectID", real.ObjectID.toString());
			// Only id is namespaced, in the relationships namespace; the other six attributes
			// carry no namespace.
			if (real.id != null)
				serializer
						.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", real.id.toString());
			if (real.UpdateMode != null)
				serializer
						.attribute("", "UpdateMode", real.UpdateMode.toString());
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()) {
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The exception is printed and not rethrown, so serialize returns normally.
			System.err.println("CT_OLEObject");
			System.err.println(e);
		}
	}
}
