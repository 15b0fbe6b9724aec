/*
 * Writes an Office-namespace colour menu element carrying up to five optional attributes (ext and
 * the stroke, fill, shadow and extrusion colours), followed by any appended child elements in
 * insertion order. Callers set the public fields directly and then call serialize. No member type
 * passes isValidateMember, but appendMember adds anything.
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
 * Class for CT_ColorMenu
 *
 */

@NotThreadSafe
public class CT_ColorMenu extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Written in the VML namespace; the four colour attributes carry no namespace.
	 */
	public
	@Nullable
	java.lang.String ext;
	public
	@Nullable
	java.lang.String strokecolor;
	public
	@Nullable
	java.lang.String fillcolor;
	public
	@Nullable
	java.lang.String shadowcolor;
	public
	@Nullable
	java.lang.String extrusioncolor;
	/**
	 * Live list shared with the iterator from getMembers. It is created before any constructor
	 * body runs.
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
	 * Rejects every member, null included.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	/**
	 * Each of the five colour attributes is written only when its field is set; null fields are
	 * omitted.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_ColorMenu self = (CT_ColorMenu) obj;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// XmlSerializer accepts attributes only after startTag and before any child content,
			// which is why all five precede the member loop.
			if (self.ext != null) serializer.attribute("urn:schemas-microsoft-com:vml", "ext", self.ext.toString());
			if (self.strokecolor != null) serializer.attribute("", "strokecolor", self.strokecolor.toString());
			if (self.fillcolor != null) serializer.attribute("", "fillcolor", self.fillcolor.toString());
			if (self.shadowcolor != null) serializer.attribute("", "shadowcolor", self.shadowcolor.toString());
			if (self.extrusioncolor != null) serializer.attribute("", "extrusioncolor", self.extrusioncolor.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				// Passing elem as both receiver and obj matches how serialize casts its obj
				// argument to its own class.
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			// A serializer failure surfaces here after a partial write, and it is
			// only printed.
			System.err.println("CT_ColorMenu");
			// Only the exception's string form is printed, not its stack trace.
			System.err.println(e);
		}
	}
}
