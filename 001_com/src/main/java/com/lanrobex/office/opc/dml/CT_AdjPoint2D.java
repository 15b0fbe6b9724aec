/*
 * Holds a point given by two required string attributes, plus an ordered list of child elements,
 * and writes it as one XML element in the DrawingML main namespace. Children are added with
 * appendMember and kept in insertion order. serialize writes the start tag, then the x and y
 * attributes, then asks each child to serialize itself under its own tag name, and finally closes
 * the element.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Adjust Guide Point.
 */
@NotThreadSafe
public class CT_AdjPoint2D extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * X Coordinate of Points.
	 */
	@Nonnull
	public String x;

	/**
	 * Y Coordinate of Points.
	 */
	@Nonnull
	public String y;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AdjPoint2D() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every member type, but appendMember adds whatever it is given without checking this.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AdjPoint2D item = (CT_AdjPoint2D) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			/*
			 * Generating attribute: x
			 */
			{
				// Both x and y are required; a null value throws and is passed on to the caller.
				String attrStr = item.x.toString();
				stream.attribute("", "x", attrStr);
			}
			/*
			 * Generating attribute: y
			 */
			{
				String attrStr = item.y.toString();
				stream.attribute("", "y", attrStr);
			}
			// Children are written only after the attributes, because XmlSerializer accepts
			// attributes only right after startTag.
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			System.err.println("CT_AdjPoint2D");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
