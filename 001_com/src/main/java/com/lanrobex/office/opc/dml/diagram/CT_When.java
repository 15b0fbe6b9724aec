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

/**
 * <p>
 * Complex Type - Conditional Choice
 * </p>
 */
@NotThreadSafe
public class CT_When extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr: name
	 * <p>
	 * Conditional Processing Rule Name
	 * </p>
	 * Default: "".
	 */
	@Nullable
	public String name = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * Attr: axis
	 * <p>
	 * Axis
	 * </p>
	 * Default: "none".
	 */
	@Nullable
	public String axis = ITypeFormatter.StringFormatter.valueOf("none");

	/**
	 * Attr: ptType
	 * <p>
	 * Point Type
	 * </p>
	 * Default: "all".
	 */
	@Nullable
	public String ptType = ITypeFormatter.StringFormatter.valueOf("all");

	/**
	 * Attr: hideLastTrans
	 * <p>
	 * Hide Last Transition
	 * </p>
	 * Default: "true".
	 */
	@Nullable
	public String hideLastTrans = ITypeFormatter.StringFormatter.valueOf("true");

	/**
	 * Attr: st
	 * <p>
	 * Start Point
	 * </p>
	 * Default: "1".
	 */
	@Nullable
	public String st = ITypeFormatter.StringFormatter.valueOf("1");

	/**
	 * Attr: cnt
	 * <p>
	 * Point Count
	 * </p>
	 * Default: "0".
	 */
	@Nullable
	public String cnt = ITypeFormatter.StringFormatter.valueOf("0");

	/**
	 * Attr: step
	 * <p>
	 * Step
	 * </p>
	 * Default: "1".
	 */
	@Nullable
	public String step = ITypeFormatter.StringFormatter.valueOf("1");

	/**
	 * Attr: func
	 * <p>
	 * Function
	 * </p>
	 */
	@Nonnull
	public String func;

	/**
	 * Attr: arg
	 * <p>
	 * Function Argument
	 * </p>
	 * Default: "none".
	 */
	@Nullable
	public String arg = ITypeFormatter.StringFormatter.valueOf("none");

	/**
	 * Attr : op
	 * <p>
	 * Function Operation
	 * </p>
	 */
	@Nonnull
	public String op;

	/**
	 * Attr: val
	 * <p>
	 * Value
	 * </p>
	 */
	@Nonnull
	public String val;

	/**
	 * Children are kept in append order and written out in that order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public boolean isValidateMember(OfficeElement child) {
		// Accepts the layout-building children plus nested CT_Choose, so conditions can nest;
		// appendMember does not enforce this.
		return CT_Algorithm.class.isInstance(child) || CT_Shape.class.isInstance(child) || CT_PresentationOf.class.isInstance(child) || CT_Constraints.class.isInstance(child) || CT_Rules.class.isInstance(child) || CT_ForEach.class.isInstance(child) || CT_LayoutNode.class.isInstance(child) || CT_Choose.class.isInstance(child) || CT_OfficeArtExtensionList.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			// The element comes from the argument; a mismatched type is caught and printed.
			CT_When e = (CT_When) ele;
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		// All eleven attributes are written in this fixed order, defaults included, so a fresh
		// instance emits name="", axis="none", ptType="all", hideLastTrans="true", st="1",
		// cnt="0", step="1" and arg="none".
		serializer.attribute("", "name", e.name.toString());
		serializer.attribute("", "axis", e.axis.toString());
		serializer.attribute("", "ptType", e.ptType.toString());
		// hideLastTrans, st, cnt and step are held as strings, so any text set on them is written
		// as is, without checking.
		serializer.attribute("", "hideLastTrans", e.hideLastTrans.toString());
		serializer.attribute("", "st", e.st.toString());
		serializer.attribute("", "cnt", e.cnt.toString());
		serializer.attribute("", "step", e.step.toString());
		// func, op and val have no defaults; if any of them is null, a NullPointerException
		// partway through leaves some attributes written and no end tag.
		serializer.attribute("", "func", e.func.toString());
		serializer.attribute("", "arg", e.arg.toString());
		serializer.attribute("", "op", e.op.toString());
		serializer.attribute("", "val", e.val.toString());
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				c.serialize(c, serializer, c.getTagName());
		}
		
		// The end tag uses the same namespace and name as the start tag; it is skipped whenever an
		// earlier line throws, since the catch only prints.
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			System.err.println("CT_When");
			System.err.println(ex);
		}
	}
}
