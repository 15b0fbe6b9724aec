/*
 * Holds a callout element in the Office namespace: fourteen optional string attributes plus an
 * ordered list of child elements. Callers set the public fields directly. serialize then emits
 * only the non-null attributes, in field order, and asks each child to write itself inside the
 * element. No member passes isValidateMember, though appendMember stores any element.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for callout
 *
 */

@NotThreadSafe
public class CT_Callout extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * This is the only attribute written in the VML namespace; the other thirteen have no
	 * namespace.
	 */
	public
	@Nullable
	java.lang.String ext;
	public
	@Nullable
	java.lang.String on;
	public
	@Nullable
	java.lang.String type;
	public
	@Nullable
	java.lang.String gap;
	public
	@Nullable
	java.lang.String angle;
	public
	@Nullable
	java.lang.String dropauto;
	public
	@Nullable
	java.lang.String drop;
	public
	@Nullable
	java.lang.String distance;
	public
	@Nullable
	java.lang.String lengthspecified;
	public
	@Nullable
	java.lang.String length;
	public
	@Nullable
	java.lang.String accentbar;
	public
	@Nullable
	java.lang.String textborder;
	public
	@Nullable
	java.lang.String minusx;
	public
	@Nullable
	java.lang.String minusy;
	/**
	 * Children in insertion order, read by serialize. The list is non-null after construction.
	 */
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for any member, null included, so callers that check before appending add
	 * nothing.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_Callout self = (CT_Callout) obj;
			// Writes out any pending serializer output before this element's start tag.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// Attributes come out in this fixed order. Only null suppresses one; an empty string
			// is still written as an empty attribute value.
			if (self.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", self.ext.toString());
			if (self.on != null)
				serializer.attribute("", "on", self.on.toString());
			if (self.type != null)
				serializer.attribute("", "type", self.type.toString());
			if (self.gap != null)
				serializer.attribute("", "gap", self.gap.toString());
			if (self.angle != null)
				serializer.attribute("", "angle", self.angle.toString());
			if (self.dropauto != null)
				serializer.attribute("", "dropauto", self.dropauto.toString());
			if (self.drop != null)
				serializer.attribute("", "drop", self.drop.toString());
			if (self.distance != null)
				serializer.attribute("", "distance", self.distance.toString());
			if (self.lengthspecified != null)
				serializer.attribute("", "lengthspecified", self.lengthspecified.toString());
			if (self.length != null)
				serializer.attribute("", "length", self.length.toString());
			if (self.accentbar != null)
				serializer.attribute("", "accentbar", self.accentbar.toString());
			if (self.textborder != null)
				serializer.attribute("", "textborder", self.textborder.toString());
			if (self.minusx != null)
				serializer.attribute("", "minusx", self.minusx.toString());
			if (self.minusy != null)
				serializer.attribute("", "minusy", self.minusy.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				// Serialization is delegated to each child, so the child's output lands between
				// this element's start and end tags.
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			// Failures are printed with the class name and swallowed. The start tag may already be
			// written, and the caller gets no signal.
			System.err.println("CT_Callout");
			System.err.println(e);
		}
	}
}
