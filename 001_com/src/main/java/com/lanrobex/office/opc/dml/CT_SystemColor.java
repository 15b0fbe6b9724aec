/*
 * Models a DrawingML system color element: a required val string, an optional lastClr string, and
 * an ordered list of color transform children. appendMember puts each child in the list. For
 * recognized types and tag names it also points one typed field at that child, so callers can read
 * a transform without scanning the list. serialize ignores the typed fields and writes only the
 * attributes and the list, in insertion order. Nothing is synchronized, so one thread should build
 * and write an instance.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SystemColor extends OfficeElement {
	public CT_SystemColor() {
	}

	/**
	 * Ordered children. This list, not the typed fields below, is what serialize writes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live LinkedList iterator. Appending while it is in use makes its next call throw
	 * ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Always appends first. Then it runs the type tests in order and sets at most one field, from
	 * the first branch that matches. It does not call isValidateMember, so a child of any type is
	 * kept and written. A second child with the same role replaces the field, but both stay in the
	 * list. A child whose tag name matches none of the listed names, for example a CT_Percentage
	 * tagged "hue", is stored only in the list.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
		// Three roles share this type, so the tag name picks the field.
		if (CT_PositiveFixedPercentage.class.isInstance(e)) {
			CT_PositiveFixedPercentage m = (CT_PositiveFixedPercentage) e;
			if (m.getTagName().equals("tint")) {
				this.tint = m;
			} else if (m.getTagName().equals("shade")) {
				this.shade = m;
			} else if (m.getTagName().equals("alpha")) {
				this.alpha = m;
			}
		} else if (CT_ComplementTransform.class.isInstance(e)) {
			this.comp = (CT_ComplementTransform) e;
		} else if (CT_InverseTransform.class.isInstance(e)) {
			this.inv = (CT_InverseTransform) e;
		} else if (CT_GrayscaleTransform.class.isInstance(e)) {
			this.gray = (CT_GrayscaleTransform) e;
		} else if (CT_FixedPercentage.class.isInstance(e)) {
			this.alphaOff = (CT_FixedPercentage) e;
		} else if (CT_PositivePercentage.class.isInstance(e)) {
			CT_PositivePercentage m = (CT_PositivePercentage) e;
			if (m.getTagName().equals("alphaMod")) {
				this.alphaMod = m;
			} else if (m.getTagName().equals("hueMod")) {
				this.hueMod = m;
			}
		} else if (CT_PositiveFixedAngle.class.isInstance(e)) {
			this.hue = (CT_PositiveFixedAngle) e;
		} else if (CT_Angle.class.isInstance(e)) {
			this.hueOff = (CT_Angle) e;
		} else if (CT_Percentage.class.isInstance(e)) {
			// CT_Percentage covers fifteen roles: sat, lum, red, green and blue, each in plain,
			// Off and Mod form.
			CT_Percentage m = (CT_Percentage) e;
			if (m.getTagName().equals("sat")) {
				this.sat = m;
			} else if (m.getTagName().equals("satOff")) {
				this.satOff = m;
			} else if (m.getTagName().equals("satMod")) {
				this.satMod = m;
			} else if (m.getTagName().equals("lum")) {
				this.lum = m;
			} else if (m.getTagName().equals("lumOff")) {
				this.lumOff = m;
			} else if (m.getTagName().equals("lumMod")) {
				this.lumMod = m;
			} else if (m.getTagName().equals("red")) {
				this.red = m;
			} else if (m.getTagName().equals("redOff")) {
				this.redOff = m;
			} else if (m.getTagName().equals("redMod")) {
				this.redMod = m;
			} else if (m.getTagName().equals("green")) {
				this.green = m;
			} else if (m.getTagName().equals("greenOff")) {
				this.greenOff = m;
			} else if (m.getTagName().equals("greenMod")) {
				this.greenMod = m;
			} else if (m.getTagName().equals("blue")) {
				this.blue = m;
			} else if (m.getTagName().equals("blueOff")) {
				this.blueOff = m;
			} else if (m.getTagName().equals("blueMod")) {
				this.blueMod = m;
			}
		} else if (CT_GammaTransform.class.isInstance(e)) {
			this.gamma = (CT_GammaTransform) e;
		} else if (CT_InverseGammaTransform.class.isInstance(e)) {
			this.invGamma = (CT_InverseGammaTransform) e;
		}
	}

	/**
	 * Each test checks e itself against the listed type, so the result tells whether e is one
	 * of the color transform children this element accepts.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_PositiveFixedPercentage.class.isInstance(e))
				|| (CT_PositiveFixedPercentage.class.isInstance(e))
				|| (CT_ComplementTransform.class.isInstance(e))
				|| (CT_InverseTransform.class.isInstance(e))
				|| (CT_GrayscaleTransform.class.isInstance(e))
				|| (CT_PositiveFixedPercentage.class.isInstance(e))
				|| (CT_FixedPercentage.class.isInstance(e))
				|| (CT_PositivePercentage.class.isInstance(e))
				|| (CT_PositiveFixedAngle.class.isInstance(e))
				|| (CT_Angle.class.isInstance(e))
				|| (CT_PositivePercentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_Percentage.class.isInstance(e))
				|| (CT_GammaTransform.class.isInstance(e))
				|| (CT_InverseGammaTransform.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * These shortcuts stay null until appendMember sees a matching child. Assigning one directly
	 * adds nothing to the output.
	 */
	public CT_FixedPercentage alphaOff = null;
	public CT_PositivePercentage alphaMod = null;
	public CT_Percentage blueMod = null;
	public CT_Percentage blueOff = null;
	public CT_Percentage blue = null;
	public CT_Percentage greenMod = null;
	public CT_Percentage greenOff = null;
	public CT_Percentage green = null;
	public CT_Percentage redMod = null;
	public CT_Percentage redOff = null;
	public CT_Percentage red = null;
	public CT_Percentage lumMod = null;
	public CT_Percentage lumOff = null;
	public CT_Percentage lum = null;
	public CT_Percentage satMod = null;
	public CT_Percentage satOff = null;
	public CT_Percentage sat = null;
	public CT_PositivePercentage hueMod = null;
	public CT_Angle hueOff = null;
	public CT_PositiveFixedAngle hue = null;
	public CT_PositiveFixedPercentage alpha = null;
	public CT_PositiveFixedPercentage tint = null;
	public CT_PositiveFixedPercentage shade = null;
	public CT_ComplementTransform comp = null;
	public CT_InverseTransform inv = null;
	public CT_GrayscaleTransform gray = null;
	public CT_GammaTransform gamma = null;
	public CT_InverseGammaTransform invGamma = null;

	/**
	 * Written on every call, so it must be set before serialize. If it is null, toString throws
	 * inside the try and the catch only prints the exception.
	 */
	@Nonnull
	public String val;

	@Nullable
	public String lastClr;

	/**
	 * Casts node, not this, so it writes whichever CT_SystemColor is passed in. It opens tagName
	 * in the DrawingML main namespace and adds val, plus lastClr when present, with no namespace.
	 * Each child then writes itself under its own tag name before the element is closed.
	 * Exceptions are printed to standard error and not rethrown, so a failure part way through
	 * leaves whatever was already written.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_SystemColor e = (CT_SystemColor) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			serializer.attribute("", "val", e.val.toString());
			if (e.lastClr != null) {
				serializer.attribute("", "lastClr", e.lastClr.toString());
			}

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_SystemColor");
			System.err.println(e);
		}
	}
}
