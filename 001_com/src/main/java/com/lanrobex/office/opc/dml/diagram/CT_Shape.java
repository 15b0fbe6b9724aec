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
 * Complex Type - Diagram Shape
 * </p>
 */
@NotThreadSafe
public class CT_Shape extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr: rot
	 * <p>
	 * Rotation
	 * </p>
	 * Default: 0.
	 */
	@Nullable
	public Double rot = ITypeFormatter.DoubleFormatter.valueOf("0");

	/**
	 * Attr: type
	 * <p>
	 * Shape Type
	 * </p>
	 * Default: "none".
	 */
	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("none");

	/**
	 * Attr: blip
	 * <p>
	 * Shape Picture
	 * </p>
	 * Default: "".
	 */
	@Nullable
	public String blip = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * Attr: zOrderOff
	 * <p>
	 * 3D Z-order Offset
	 * </p>
	 * Default: 0.
	 */
	@Nullable
	public Integer zOrderOff = ITypeFormatter.IntegerFormatter.valueOf("0");

	/**
	 * Attr: hideGeom
	 * <p>
	 * Whether to hide the shape geometry
	 * </p>
	 * Default: false.
	 */
	@Nullable
	public Boolean hideGeom = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Attr: lkTxEntry
	 * <p>
	 * Link Shape Text
	 * </p>
	 * Default: false.
	 */
	@Nullable
	public Boolean lkTxEntry = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Attr: blipPhldr
	 * <p>
	 * Is Shape Picture Placeholder
	 * </p>
	 * Default: false.
	 */
	@Nullable
	public Boolean blipPhldr = ITypeFormatter.BooleanFormatter.valueOf("false");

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

	/**
	 * Valid members are CT_AdjLst and CT_OfficeArtExtensionList; appendMember accepts anything
	 * without consulting this.
	 */
	public boolean isValidateMember(OfficeElement child) {
		return CT_AdjLst.class.isInstance(child) || CT_OfficeArtExtensionList.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			// The element comes from the argument; a mismatched type is caught and printed.
			CT_Shape e = (CT_Shape) ele;
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		// rot is a Double, so the default 0 is written as "0.0" by Double.toString.
		serializer.attribute("", "rot", e.rot.toString());
		serializer.attribute("", "type", e.type.toString());
		// Unlike the other attributes, blip is written in the relationships namespace, so the
		// serializer must resolve a prefix for that URI.
		serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "blip", e.blip.toString());
		// Every attribute is written unconditionally, defaults included; any field set to null
		// throws NullPointerException and the remaining attributes and end tag are skipped.
		serializer.attribute("", "zOrderOff", e.zOrderOff.toString());
		serializer.attribute("", "hideGeom", e.hideGeom.toString());
		serializer.attribute("", "lkTxEntry", e.lkTxEntry.toString());
		serializer.attribute("", "blipPhldr", e.blipPhldr.toString());
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			System.err.println("CT_Shape");
			System.err.println(ex);
		}
	}
}
