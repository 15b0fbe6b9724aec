/*
 * Models a VML stroke element as optional string attributes plus an ordered list of child
 * elements, and writes it through an XmlPull serializer. appendMember keeps each child in order
 * and also files each CT_StrokeChild under a field chosen by its tag name. serialize opens a
 * VML-namespace start tag, writes each non-null attribute in a fixed order, writes every child in
 * insertion order, then closes the tag. Appends and serialization share the unsynchronized member
 * list.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.office.CT_StrokeChild;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Stroke extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * Each of these five fields holds the last CT_StrokeChild appended with the matching tag name
	 * and stays null until one arrives; serialize ignores them and walks members instead.
	 */
	public CT_StrokeChild leftStrokeChild;
	public CT_StrokeChild topStrokeChild;
	public CT_StrokeChild rightStrokeChild;
	public CT_StrokeChild bottomStrokeChild;
	public CT_StrokeChild columnStrokeChild;
	/**
	 * Every attribute is optional: serialize writes it only when the field is non-null, so null
	 * means absent.
	 */
	public @Nullable
	String id;
	public @Nullable
	String on;
	public @Nullable
	String weight;
	public @Nullable
	String color;
	public @Nullable
	String opacity;
	public @Nullable
	String linestyle;
	public @Nullable
	String miterlimit;
	public @Nullable
	String joinstyle;
	public @Nullable
	String endcap;
	public @Nullable
	String dashstyle;
	public @Nullable
	String filltype;
	public @Nullable
	String src;
	public @Nullable
	String imageaspect;
	public @Nullable
	String imagesize;
	public @Nullable
	String imagealignshape;
	public @Nullable
	String color2;
	public @Nullable
	String startarrow;
	public @Nullable
	String startarrowwidth;
	public @Nullable
	String startarrowlength;
	public @Nullable
	String endarrow;
	public @Nullable
	String endarrowwidth;
	public @Nullable
	String endarrowlength;
	public @Nullable
	String href;
	public @Nullable
	String althref;
	public @Nullable
	String title;
	public @Nullable
	String forcedash;
	public @Nullable
	String id2;
	public @Nullable
	String insetpen;
	public @Nullable
	String relid;
	/**
	 * Children in append order; this list decides what serialize writes and in what order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator runs over the live list, so calling its remove changes what later serialization
	 * writes.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Always stores obj in members, then, for a CT_StrokeChild, also sets the field matching its
	 * tag. Appending two children tagged top keeps both in members, with topStrokeChild pointing
	 * at the second; any other tag is kept only in members.
	 */
	public void appendMember(OfficeElement obj)
	{
		this.members.add(obj);
		if (CT_StrokeChild.class.isInstance(obj))
		{
			CT_StrokeChild child = (CT_StrokeChild) obj;
			if (child.getTagName().compareTo("left") == 0)
			{ leftStrokeChild = child; }
			else if (child.getTagName().compareTo("top") == 0)
			{ topStrokeChild = child; }
			else if (child.getTagName().compareTo("right") == 0)
			{ rightStrokeChild = child; }
			else if (child.getTagName().compareTo("bottom") == 0)
			{ bottomStrokeChild = child; }
			else if (child.getTagName().compareTo("column") == 0)
			{ columnStrokeChild = child; }
		}
	}

	/**
	 * True only when obj is a CT_StrokeChild or a subclass; null gives false, since
	 * Class.isInstance returns false for null.
	 */
	public boolean isValidateMember(OfficeElement obj)
	{
		return (CT_StrokeChild.class.isInstance(obj)
				|| CT_StrokeChild.class.isInstance(obj)
				|| CT_StrokeChild.class.isInstance(obj)
				|| CT_StrokeChild.class.isInstance(obj) || CT_StrokeChild.class
					.isInstance(obj));
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName)
	{
		try
		{
			// The element written is obj, not this, so a cast failure for any other type lands in
			// the catch below.
			CT_Stroke element = ((CT_Stroke) obj);
			serializer.flush();
			// XmlPull accepts attributes only straight after startTag, so every attribute call
			// comes before the member loop.
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (element.id != null)
			{
				serializer.attribute("", "id", element.id.toString());
			}
			if (element.on != null)
			{
				serializer.attribute("", "on", element.on.toString());
			}
			if (element.weight != null)
			{
				serializer.attribute("", "weight", element.weight.toString());
			}
			if (element.color != null)
			{
				serializer.attribute("", "color", element.color.toString());
			}
			if (element.opacity != null)
			{
				serializer.attribute("", "opacity", element.opacity.toString());
			}
			if (element.linestyle != null)
			{
				serializer.attribute("", "linestyle", element.linestyle.toString());
			}
			if (element.miterlimit != null)
			{
				serializer.attribute("", "miterlimit", element.miterlimit.toString());
			}
			if (element.joinstyle != null)
			{
				serializer.attribute("", "joinstyle", element.joinstyle.toString());
			}
			if (element.endcap != null)
			{
				serializer.attribute("", "endcap", element.endcap.toString());
			}
			if (element.dashstyle != null)
			{
				serializer.attribute("", "dashstyle", element.dashstyle.toString());
			}
			if (element.filltype != null)
			{
				serializer.attribute("", "filltype", element.filltype.toString());
			}
			if (element.src != null)
			{
				serializer.attribute("", "src", element.src.toString());
			}
			if (element.imageaspect != null)
			{
				serializer.attribute("", "imageaspect", element.imageaspect.toString());
			}
			if (element.imagesize != null)
			{
				serializer.attribute("", "imagesize", element.imagesize.toString());
			}
			if (element.imagealignshape != null)
			{
				serializer.attribute("", "imagealignshape",
						element.imagealignshape.toString());
			}
			if (element.color2 != null)
			{
				serializer.attribute("", "color2", element.color2.toString());
			}
			if (element.startarrow != null)
			{
				serializer.attribute("", "startarrow", element.startarrow.toString());
			}
			if (element.startarrowwidth != null)
			{
				serializer.attribute("", "startarrowwidth",
						element.startarrowwidth.toString());
			}
			if (element.startarrowlength != null)
			{
				serializer.attribute("", "startarrowlength",
						element.startarrowlength.toString());
			}
			if (element.endarrow != null)
			{
				serializer.attribute("", "endarrow", element.endarrow.toString());
			}
			if (element.endarrowwidth != null)
			{
				serializer.attribute("", "endarrowwidth", element.endarrowwidth.toString());
			}
			if (element.endarrowlength != null)
			{
				serializer.attribute("", "endarrowlength",
						element.endarrowlength.toString());
			}
			// href, althref, title, forcedash and relid go into the Office namespace, while the
			// others stay unqualified.
			if (element.href != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "href", element.href.toString());
			}
			if (element.althref != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "althref", element.althref.toString());
			}
			if (element.title != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "title", element.title.toString());
			}
			if (element.forcedash != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", element.forcedash.toString());
			}
			if (element.id2 != null)
			{
				serializer.attribute(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"id2", element.id2.toString());
			}
			if (element.insetpen != null)
			{
				serializer.attribute("", "insetpen", element.insetpen.toString());
			}
			if (element.relid != null)
			{
				serializer.attribute("urn:schemas-microsoft-com:office:office", "relid", element.relid.toString());
			}
			// Each child writes itself under its own tag name, nested inside this start tag.
			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext())
			{
				OfficeElement elem = iter.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			// Namespace and name repeat the start tag's, as the serializer needs them to match.
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		}
		catch (Exception e)
		{
			// Any exception, including a failed cast or a serializer I/O error, is printed with
			// the class name, and the method returns normally with whatever was already written.
			System.err.println("CT_Stroke");
			System.err.println(e);
		}
	}
}
