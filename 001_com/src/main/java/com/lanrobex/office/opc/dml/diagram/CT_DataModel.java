/*
 * Models a diagram data model: an attribute-free container holding point lists, connection lists,
 * background and whole-shape formatting, and extension lists. serialize writes the start tag in
 * the diagram namespace, then each child in the order appendMember received it, then the end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BackgroundFormatting;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_WholeE2oFormatting;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DataModel extends OfficeElement {

	private static final long serialVersionUID = -1L;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts any of five child types, or their subclasses; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_PtList.class.isInstance(member)
				|| CT_CxnList.class.isInstance(member)
				|| CT_BackgroundFormatting.class.isInstance(member)
				|| CT_WholeE2oFormatting.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// The cast means only a CT_DataModel argument can be written; any other type is caught
			// below.
			CT_DataModel part = (CT_DataModel) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);


			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			// Children come out in append order, not sorted by type, so callers must append them
			// in the order the output needs.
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
			// The exception is printed and not rethrown, so a partly written element is not
			// reported to the caller.
			System.err.println("CT_DataModel");
			System.err.println(e);
		}

	}
}
