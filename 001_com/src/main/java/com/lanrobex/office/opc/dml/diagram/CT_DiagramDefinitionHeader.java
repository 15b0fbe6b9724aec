/*
 * Models the header of a diagram layout definition: identifying attributes plus name, description,
 * category and extension-list children. serialize writes uniqueId, an optional minVer, defStyle
 * and resId, then the children in append order, inside a tag in the diagram namespace.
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
public class CT_DiagramDefinitionHeader extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Required and without a default; a null here makes serialize fail before any attribute is
	 * written.
	 */
	@Nonnull
	public String uniqueId;

	@Nullable
	public String defStyle = ITypeFormatter.StringFormatter.valueOf("");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Integer defaulting to the formatter's value for "0"; Integer.toString writes it as plain
	 * digits, e.g. 5 becomes "5".
	 */
	@Nullable
	public Integer resId = ITypeFormatter.IntegerFormatter.valueOf("0");

	/**
	 * Optional; null leaves the attribute out of the output.
	 */
	@Nullable
	public String minVer;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts name, description, categories and extension-list children, including subclasses.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Name.class.isInstance(member)
				|| CT_Description.class.isInstance(member)
				|| CT_Categories.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// The argument is the element written; it must be a CT_DiagramDefinitionHeader.
			CT_DiagramDefinitionHeader part = (CT_DiagramDefinitionHeader) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			serializer.attribute("", "uniqueId", part.uniqueId.toString());
			// Only minVer is checked for null; every other attribute is written as is.
			if (part.minVer != null) {
				serializer.attribute("", "minVer", part.minVer.toString());
			}
			serializer.attribute("", "defStyle", part.defStyle.toString());
			// resId is written last among the attributes, and all of them must precede the member
			// loop.
			serializer.attribute("", "resId", part.resId.toString());

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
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
			// The exception is printed to standard error and swallowed.
			System.err.println("CT_DiagramDefinitionHeader");
			System.err.println(e);
		}

	}
}
