/*
 * Models a diagram layout definition: three identifying attributes plus children such as name,
 * description, categories, sample data and layout nodes. serialize writes the attributes, skipping
 * minVer when it is null, then each child in append order, all inside a tag in the diagram
 * namespace.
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
public class CT_DiagramDefinition extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public String uniqueId = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * The one attribute with no default; null means serialize omits it.
	 */
	@Nullable
	public String minVer;

	@Nullable
	public String defStyle = ITypeFormatter.StringFormatter.valueOf("");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Valid children are name, description, categories, sample data, layout node and extension
	 * list, including subclasses.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Name.class.isInstance(member)
				|| CT_Description.class.isInstance(member)
				|| CT_Categories.class.isInstance(member)
				|| CT_SampleData.class.isInstance(member)
				|| CT_SampleData.class.isInstance(member)
				|| CT_SampleData.class.isInstance(member)
				|| CT_LayoutNode.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// Writes the passed element, which must be a CT_DiagramDefinition.
			CT_DiagramDefinition part = (CT_DiagramDefinition) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			serializer.attribute("", "uniqueId", part.uniqueId.toString());
			// minVer is the only attribute here guarded against null; uniqueId and defStyle are
			// written unconditionally.
			if (part.minVer != null) {
				serializer.attribute("", "minVer", part.minVer.toString());
			}
			serializer.attribute("", "defStyle", part.defStyle.toString());

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			// Each child writes itself under its reported tag name, in the order appendMember
			// added it.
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
			// The exception is printed and not rethrown, so the caller sees a normal return.
			System.err.println("CT_DiagramDefinition");
			System.err.println(e);
		}

	}
}
