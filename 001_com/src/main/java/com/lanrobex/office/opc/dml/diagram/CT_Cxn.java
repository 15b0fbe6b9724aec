/*
 * Models one connection in a diagram data model, tying a source point to a destination point by id
 * and order, with optional extension-list children. serialize writes nine attributes in a fixed
 * order, then the children, inside a tag in the diagram namespace, and rethrows any failure as
 * RuntimeException.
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
public class CT_Cxn extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * modelId, srcId and destId have no defaults and are written without null checks, so each must
	 * be set before serialize.
	 */
	@Nonnull
	public String modelId;

	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("parOf");

	@Nonnull
	public String srcId;

	@Nonnull
	public String destId;

	/**
	 * srcOrd and destOrd are boxed Longs with no default; Long.toString writes plain decimal
	 * digits, e.g. 3 becomes "3".
	 */
	@Nonnull
	public Long srcOrd;

	@Nonnull
	public Long destOrd;

	/**
	 * parTransId and sibTransId default to the formatter's value for "0".
	 */
	@Nullable
	public String parTransId = ITypeFormatter.StringFormatter.valueOf("0");

	@Nullable
	public String sibTransId = ITypeFormatter.StringFormatter.valueOf("0");

	/**
	 * Defaults to the formatter's value for an empty string and is still written as an attribute.
	 */
	@Nullable
	public String presId = ITypeFormatter.StringFormatter.valueOf("");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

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
			// The argument is the element written; a non-CT_Cxn argument throws
			// ClassCastException, which the catch wraps and rethrows.
			CT_Cxn part = (CT_Cxn) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			// Attributes must come before any child content under XmlPull, so these lines precede
			// the member loop.
			serializer.attribute("", "modelId", part.modelId.toString());
			serializer.attribute("", "type", part.type.toString());
			serializer.attribute("", "srcId", part.srcId.toString());
			serializer.attribute("", "destId", part.destId.toString());
			serializer.attribute("", "srcOrd", part.srcOrd.toString());
			serializer.attribute("", "destOrd", part.destOrd.toString());
			serializer.attribute("", "parTransId", part.parTransId.toString());
			serializer.attribute("", "sibTransId", part.sibTransId.toString());
			serializer.attribute("", "presId", part.presId.toString());

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			// Each extension child is written under the tag name it reports, in the order it was
			// appended.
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
			// Errors are printed and passed on to the caller.
			System.err.println("CT_Cxn");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}
}
