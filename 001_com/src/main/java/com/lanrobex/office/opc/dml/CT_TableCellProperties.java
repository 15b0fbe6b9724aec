/*
 * Models DrawingML table cell properties: eight margin, text layout and overflow attributes with
 * defaults, and ordered children for borders, 3D, one fill kind, headers and extensions. serialize
 * writes every attribute on each call, then the children in append order. Unlike the other classes
 * here, it passes failures on to the caller.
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
public class CT_TableCellProperties extends OfficeElement {
	public CT_TableCellProperties() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends with no type check, so children are written in exactly the order of calls.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	/**
	 * The six CT_LineProperties tests accept one type; which border a line belongs to comes from
	 * the child's tag name. The fill tests admit any of the six fill kinds, and appending more
	 * than one is not prevented here.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_LineProperties.class.isInstance(e))
				|| (CT_LineProperties.class.isInstance(e))
				|| (CT_LineProperties.class.isInstance(e))
				|| (CT_LineProperties.class.isInstance(e))
				|| (CT_LineProperties.class.isInstance(e))
				|| (CT_LineProperties.class.isInstance(e))
				|| (CT_Cell3D.class.isInstance(e))
				|| (CT_NoFillProperties.class.isInstance(e))
				|| (CT_SolidColorFillProperties.class.isInstance(e))
				|| (CT_GradientFillProperties.class.isInstance(e))
				|| (CT_BlipFillProperties.class.isInstance(e))
				|| (CT_PatternFillProperties.class.isInstance(e))
				|| (CT_GroupFillProperties.class.isInstance(e))
				|| (CT_Headers.class.isInstance(e))
				|| (CT_OfficeArtExtensionList.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Each default is text passed through the string formatter. Because serialize writes every
	 * attribute on every call, the defaults appear in the output unless replaced.
	 */
	@Nullable
	public String marL = ITypeFormatter.StringFormatter.valueOf("91440");

	@Nullable
	public String marR = ITypeFormatter.StringFormatter.valueOf("91440");

	@Nullable
	public String marT = ITypeFormatter.StringFormatter.valueOf("45720");

	@Nullable
	public String marB = ITypeFormatter.StringFormatter.valueOf("45720");

	@Nullable
	public String vert = ITypeFormatter.StringFormatter.valueOf("horz");

	@Nullable
	public String anchor = ITypeFormatter.StringFormatter.valueOf("t");

	/**
	 * Converted from "false" by the boolean formatter. Its toString result is what appears as the
	 * attribute value.
	 */
	@Nullable
	public Boolean anchorCtr = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String horzOverflow = ITypeFormatter.StringFormatter
			.valueOf("clip");

	/**
	 * A null attribute makes toString throw, as does any serializer failure. The exception is
	 * printed to standard error and then rethrown wrapped in a RuntimeException, so the caller
	 * sees the failure.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_TableCellProperties e = (CT_TableCellProperties) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			serializer.attribute("", "marL", e.marL.toString());
			serializer.attribute("", "marR", e.marR.toString());
			serializer.attribute("", "marT", e.marT.toString());
			serializer.attribute("", "marB", e.marB.toString());
			serializer.attribute("", "vert", e.vert.toString());
			serializer.attribute("", "anchor", e.anchor.toString());
			serializer.attribute("", "anchorCtr", e.anchorCtr.toString());
			serializer.attribute("", "horzOverflow", e.horzOverflow.toString());

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableCellProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
