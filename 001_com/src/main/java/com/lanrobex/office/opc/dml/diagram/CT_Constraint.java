/*
 * Models one layout constraint of a diagram definition: a required type, ten optional attributes
 * with formatter-parsed defaults, and optional extension-list children. serialize writes the start
 * tag in the diagram namespace, then every attribute, then each child under its own tag name, then
 * the end tag. Unlike the container classes here, failures are rethrown as RuntimeException.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Constraint extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * No default is set, so this must be assigned before serialize; a null makes the toString call
	 * below throw.
	 */
	@Nonnull
	public String type;

	/**
	 * Default from the formatter's value for "self"; the ref* fields below carry the same kinds of
	 * defaults for the referenced side.
	 */
	@Nullable
	public String for2 = ITypeFormatter.StringFormatter.valueOf("self");

	@Nullable
	public String forName = ITypeFormatter.StringFormatter.valueOf("");

	@Nullable
	public String ptType = ITypeFormatter.StringFormatter.valueOf("all");

	@Nullable
	public String refType = ITypeFormatter.StringFormatter.valueOf("none");

	@Nullable
	public String refFor = ITypeFormatter.StringFormatter.valueOf("self");

	@Nullable
	public String refForName = ITypeFormatter.StringFormatter.valueOf("");

	@Nullable
	public String refPtType = ITypeFormatter.StringFormatter.valueOf("all");

	@Nullable
	public String op = ITypeFormatter.StringFormatter.valueOf("none");

	/**
	 * Written through Double.toString, so a whole value such as 2 comes out as "2.0".
	 */
	@Nullable
	public Double val = ITypeFormatter.DoubleFormatter.valueOf("0");

	/**
	 * Also written through Double.toString, e.g. 1 becomes "1.0".
	 */
	@Nullable
	public Double fact = ITypeFormatter.DoubleFormatter.valueOf("1");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Only an extension list, or a subclass of it, counts as a valid child.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_OfficeArtExtensionList.class.isInstance(member);
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// The argument, not this, is the element written; it must be a CT_Constraint or the
			// cast throws.
			CT_Constraint part = (CT_Constraint) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			// All eleven attributes are written with no null checks, so every field must be
			// non-null at this point.
			serializer.attribute("", "type", part.type.toString());
			// the field is named for2 because "for" is a Java keyword
			serializer.attribute("", "for", part.for2.toString());
			serializer.attribute("", "forName", part.forName.toString());
			serializer.attribute("", "ptType", part.ptType.toString());
			serializer.attribute("", "refType", part.refType.toString());
			serializer.attribute("", "refFor", part.refFor.toString());
			serializer.attribute("", "refForName", part.refForName.toString());
			serializer.attribute("", "refPtType", part.refPtType.toString());
			serializer.attribute("", "op", part.op.toString());
			serializer.attribute("", "val", part.val.toString());
			serializer.attribute("", "fact", part.fact.toString());

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			// Children are written in the order appendMember added them, each under the tag name
			// it reports.
			while (iter.hasNext()) {
				officeElement = iter.next();
				officeElement.serialize(officeElement, serializer,
						officeElement.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

		} catch (Exception e) {
			// Errors are printed and passed on to the caller, since the stream may be left with an open tag.
			System.err.println("CT_Constraint");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}
}
