/*
 * Models a DrawingML element with one required numeric val attribute and writes it out through an
 * XmlSerializer. Children added with appendMember are kept in insertion order and written after
 * the attribute, each under its own tag name, while isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Angle extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Returns a live iterator over the list, so removing through it changes what serialize later
     * writes.
     */
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        return false;
    }

    /* <attribute> */
    public @Nonnull Long val;
    /* </attribute> */


	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Angle cT_Angle = (CT_Angle)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// val has no default, so if it was never set, toString throws here and the catch
			// reports it without writing the end tag.
			xmlSerializer.attribute("", "val", cT_Angle.val.toString());
			Iterator<OfficeElement> itr = cT_Angle.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_Angle");
			System.err.println(ex);
		}
	}
}
