/*
 * Models a DrawingML backdrop built from an anchor point, norm and up vectors and an extension
 * list. appendMember keeps each child in the ordered members list, which serialize writes, and
 * also copies recognised children into the typed fields so that other code can reach them
 * directly. Assigning a field directly does not add it to the list, so serialize would not write
 * it.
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
public class CT_Backdrop extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        // A second child of the same kind replaces the field, but both stay in the list and both
        // are written.
        members.add(member);
        if (CT_Point3D.class.isInstance(member)) {
            anchor = (CT_Point3D)member;
        } else if (CT_Vector3D.class.isInstance(member)) {
            CT_Vector3D cT_Vector3D = (CT_Vector3D)member;
	        // Both vectors share the type CT_Vector3D, so the tag name picks the field: "norm" or
	        // "up". A vector with any other tag name stays only in the list.
	        if (cT_Vector3D.getTagName().equals("norm")) {
                norm = (CT_Vector3D)member;
			} else if (cT_Vector3D.getTagName().equals("up")) {
                up = (CT_Vector3D)member;
			}
        } else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
            extLst = (CT_OfficeArtExtensionList)member;
        }
    }
    
    public boolean isValidateMember(OfficeElement member) {
		return CT_Point3D.class.isInstance(member)
				|| CT_Vector3D.class.isInstance(member)
                || CT_Vector3D.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
    }

    public CT_Point3D anchor;
    public CT_Vector3D norm;
    public CT_Vector3D up;
    public CT_OfficeArtExtensionList extLst;

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Backdrop cT_Backdrop = (CT_Backdrop)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> itr = cT_Backdrop.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_Backdrop");
			System.err.println(ex);
		}
	}
}
