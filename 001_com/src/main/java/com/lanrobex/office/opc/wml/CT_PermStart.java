package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Specifies the information for a range of region-based document editing
 * permissions which are to begin at this location in the document.
 * 
 * Permissions can be applied to regions within a document such that editing is
 * restricted within that region to only particular people. These editing
 * permissions are stored with this element so that the current consumer is
 * capable of either protecting this region or allowing editing by the current
 * user if they are one of the defined people for that region.
 * 
 * [Example: <w:permStart w:id="0" w:edGrp="everyone" w:colFirst="0"
 * w:colLast="0"/> end]
 * 
 * [Note: If the above attributes are applied reduce visibility around the
 * associated text range, then the document shall now disallow any edits except
 * for those identified by this element. end note]
 * 
 * 
 */
@NotThreadSafe
public class CT_PermStart extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String id;

	@Nullable
	public String edGrp;

	@Nullable
	public String ed;

	@Nullable
	public String colFirst;

	@Nullable
	public String colLast;

	@Nullable
	public String displacedByCustomXml;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PermStart() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Always returns false. A null member fails fast with NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		return false
		;
	}

	@Override
	public void serialize(final OfficeElement x, final XmlSerializer s, final String n) {

		try {
			final CT_PermStart e = (CT_PermStart) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			// Only id is required. The optional attributes below are skipped when null, so an
			// unset field leaves no empty attribute.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", e.id.toString());
			// Attributes are written in this fixed order: id, displacedByCustomXml, edGrp, ed,
			// colFirst, colLast. The order is kept independent of field declaration order.
			if (e.displacedByCustomXml != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml", e.displacedByCustomXml.toString());
			if (e.edGrp != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edGrp", e.edGrp.toString());
			if (e.ed != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ed", e.ed.toString());
			// colFirst and colLast are passed through as strings, unchecked. Nothing here requires
			// them to be numeric or to be set together.
			if (e.colFirst != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst", e.colFirst.toString());
			if (e.colLast != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast", e.colLast.toString());
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				// Members are written after every attribute. XmlSerializer does not accept
				// attributes once child content has started.
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_PermStart");
			System.err.println(e);
		}
	}

}
