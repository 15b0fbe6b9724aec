package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Shapetype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Picture
 * 
 * [Note: This picture element represents the legacy DrawingML picture object
 * formatted inline via the pict element. The majority of picture objects
 * present within a WordprocessingML document utilize a combination of
 * DrawingML, and the default fallback picture type of VML. end note]
 * 
 * [Note: The W3C XML Schema definition of this element’s content model
 * (CT_Picture) is located in the DrawingML Schema. See §A.3 for the full
 * schema.
 * 
 * For legacy compatibility, WordprocessingML supports the picture element
 * formatted inline using the legacy DrawingML graphic object. end note]
 * 
 * 
 */
@NotThreadSafe
public class CT_Picture extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Represents the location of a linked object within this graphic frame.
	 */
	public CT_Rel movie;

	public CT_Control control;

	@Nonnull
	private List<OfficeElement> members;

	public List<CT_Shapetype> shapeTypes;

	public CT_Picture() {
		shapeTypes = new ArrayList<CT_Shapetype>();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every member goes into members for serialization. Recognised types are also cached in typed
	 * fields. A second CT_Rel or CT_Control overwrites the earlier reference, but both stay in
	 * members and both are written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Rel.class.isInstance(member))
			this.movie = (CT_Rel) member;
		else if (CT_Control.class.isInstance(member))
			this.control = (CT_Control) member;
		else if (CT_Shapetype.class.isInstance(member)) {
			this.shapeTypes.add((CT_Shapetype) member);
		}
	}

	/**
	 * Accepts only CT_Rel and CT_Control. Returns false for null instead of throwing.
	 */
	public boolean isValidateMember(OfficeElement member) {

		return CT_Rel.class.isInstance(member)
				|| CT_Control.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement x, final XmlSerializer s, final String n) {

		try {
			final CT_Picture e = (CT_Picture) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				// Output comes only from members. The typed fields movie, control and shapeTypes
				// are views and are never written separately.
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_Picture");
			System.err.println(e);
		}
	}

}
