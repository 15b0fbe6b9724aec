/*
 * Holds one VML imagedata element, which describes an image's source, crop, color adjustment and
 * links. Its attributes are nullable public fields, and any child elements are kept in an ordered
 * list. A reader sets the fields and may append children. serialize then writes the start tag in
 * the VML namespace, each non-null attribute in a fixed order across three namespaces, the
 * children in insertion order, and the end tag. No child type is accepted by isValidateMember, yet
 * appendMember stores whatever it is given.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ImageData extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Every attribute field starts null, and serialize omits null ones, so an untouched instance
	 * writes only an empty element.
	 */
	@Nullable
	public String id = null;
	@Nullable
	public String src = null;
	@Nullable
	public String cropleft = null;
	@Nullable
	public String croptop = null;
	@Nullable
	public String cropright = null;
	@Nullable
	public String cropbottom = null;
	@Nullable
	public String gain = null;
	@Nullable
	public String blacklevel = null;
	@Nullable
	public String gamma = null;
	@Nullable
	public String grayscale = null;
	@Nullable
	public String bilevel = null;
	@Nullable
	public String chromakey = null;
	@Nullable
	public String embosscolor = null;
	@Nullable
	public String recolortarget = null;
	@Nullable
	public String href = null;
	@Nullable
	public String althref = null;
	@Nullable
	public String title = null;
	/**
	 * Written with Float.toString, so an id of 3 appears as "3.0"; movie below is written the same
	 * way.
	 */
	@Nullable
	public Float oleid = null;
	@Nullable
	public String detectmouseclick = null;
	@Nullable
	public Float movie = null;
	/**
	 * relid is written in the office namespace, while id2, pict and href2 below go to the
	 * relationships namespace.
	 */
	@Nullable
	public String relid = null;
	@Nullable
	public String id2 = null;
	@Nullable
	public String pict = null;
	@Nullable
	public String href2 = null;
	/**
	 * Ordered store of appended children, which serialize writes after the attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Stores the child with no type check and no shortcut field, so every appended element is
	 * written by serialize whatever isValidateMember returns.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

	}

	/**
	 * Returns false for every non-null child. The getClass call only has an effect for a null
	 * argument, where it throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	/**
	 * Serializes the element argument cast to CT_ImageData. An argument of any other type goes
	 * straight to the catch block, and nothing is written.
	 */
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_ImageData elem = (CT_ImageData) element;
			// flush writes out pending output before this element's tag begins, closing any parent
			// start tag that is still open.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (elem.id != null) {
				serializer.attribute("", "id", elem.id.toString());
			}
			if (elem.src != null) {
				serializer.attribute("", "src", elem.src.toString());
			}
			if (elem.cropleft != null) {
				serializer.attribute("", "cropleft", elem.cropleft.toString());
			}
			if (elem.croptop != null) {
				serializer.attribute("", "croptop", elem.croptop.toString());
			}
			if (elem.cropright != null) {
				serializer.attribute("", "cropright", elem.cropright.toString());
			}
			if (elem.cropbottom != null) {
				serializer.attribute("", "cropbottom",
						elem.cropbottom.toString());
			}
			if (elem.gain != null) {
				serializer.attribute("", "gain", elem.gain.toString());
			}
			if (elem.blacklevel != null) {
				serializer.attribute("", "blacklevel",
						elem.blacklevel.toString());
			}
			if (elem.gamma != null) {
				serializer.attribute("", "gamma", elem.gamma.toString());
			}
			if (elem.grayscale != null) {
				serializer.attribute("", "grayscale", elem.grayscale.toString());
			}
			if (elem.bilevel != null) {
				serializer.attribute("", "bilevel", elem.bilevel.toString());
			}
			if (elem.chromakey != null) {
				serializer.attribute("", "chromakey", elem.chromakey.toString());
			}
			if (elem.embosscolor != null) {
				serializer.attribute("", "embosscolor",
						elem.embosscolor.toString());
			}
			if (elem.recolortarget != null) {
				serializer.attribute("", "recolortarget",
						elem.recolortarget.toString());
			}
			if (elem.href != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"href", elem.href.toString());
			}
			if (elem.althref != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"althref", elem.althref.toString());
			}
			if (elem.title != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"title", elem.title.toString());
			}
			if (elem.oleid != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"oleid", elem.oleid.toString());
			}
			if (elem.detectmouseclick != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"detectmouseclick", elem.detectmouseclick.toString());
			}
			if (elem.movie != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"movie", elem.movie.toString());
			}
			if (elem.relid != null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office",
						"relid", elem.relid.toString());
			}
			// id2, pict and href2 are written under the relationships namespace URI, as the id,
			// pict and href attributes.
			if (elem.id2 != null) {
				serializer.attribute(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"id", elem.id2.toString());
			}
			if (elem.pict != null) {
				serializer.attribute(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"pict", elem.pict.toString());
			}
			if (elem.href2 != null) {
				serializer.attribute(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"href", elem.href2.toString());
			}

			// Children are written after all attributes, while the start tag is still open, each
			// under its own tag name.
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			// Failures are printed to standard error and swallowed rather than thrown. The element
			// may then be left without its end tag.
			System.err.println("CT_ImageData");
			System.err.println(e);
		}
	}
}
