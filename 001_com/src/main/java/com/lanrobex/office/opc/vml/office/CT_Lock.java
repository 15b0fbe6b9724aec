/*
 * Models a lock element in the office namespace with twelve optional string attributes and ordered
 * child elements, and writes it as XML. Callers set fields and append children. serialize flushes,
 * opens the tag, writes each non-null field as an attribute in field order, has each child write
 * itself under its own tag name, and closes the tag. Errors are printed to stderr and not
 * rethrown.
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

@NotThreadSafe
public class CT_Lock extends OfficeElement {
	/**
	 * Of the twelve attributes, only ext is written in the VML namespace.
	 */
	@Nullable
	public String ext;
	@Nullable
	public String position;
	@Nullable
	public String selection;
	@Nullable
	public String grouping;
	@Nullable
	public String ungrouping;
	@Nullable
	public String rotation;
	@Nullable
	public String cropping;
	@Nullable
	public String verticies;
	@Nullable
	public String adjusthandles;
	@Nullable
	public String text;
	@Nullable
	public String aspectratio;
	@Nullable
	public String shapetype;
	/**
	 * Child elements in insertion order; appendMember adds them unchecked, including duplicates
	 * and null.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * appendMember does not consult this, so a false result has no effect on what gets added.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// uncertainty behavior, by default return false.
		// a null member still fails here
		member.getClass();
		return false;
	}

	private static final long serialVersionUID = -1L;

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			// The node argument, not this, supplies every value; another class fails the cast
			// before any output.
			CT_Lock real = (CT_Lock) node;
			// flush closes any start tag the parent left open and pushes pending output before
			// this element starts.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// All attributes are written before the children, because the serializer takes
			// attributes only right after startTag.
			if (real.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", real.ext
						.toString());
			if (real.position != null)
				serializer.attribute("", "position", real.position.toString());
			if (real.selection != null)
				serializer
						.attribute("", "selection", real.selection.toString());
			if (real.grouping != null)
				serializer.attribute("", "grouping", real.grouping.toString());
			if (real.ungrouping != null)
				serializer.attribute("", "ungrouping", real.ungrouping
						.toString());
			if (real.rotation != null)
				serializer.attribute("", "rotation", real.rotation.toString());
			if (real.cropping != null)
				serializer.attribute("", "cropping", real.cropping.toString());
			if (real.verticies != null)
				serializer.attribute("", "verticies", real.verticies.toString());
			if (real.adjusthandles != null)
				serializer.attribute("", "adjusthandles", real.adjusthandles
						.toString());
			if (real.text != null)
				serializer.attribute("", "text", real.text.toString());
			if (real.aspectratio != null)
				serializer.attribute("", "aspectratio", real.aspectratio
						.toString());
			if (real.shapetype != null)
				serializer.attribute("", "shapetype", real.shapetype.toString());
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()){
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());		
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller gets a normal return even if
			// the end tag was not written.
			System.err.println("CT_Lock");
			System.err.println(e);
		}
	}
}
