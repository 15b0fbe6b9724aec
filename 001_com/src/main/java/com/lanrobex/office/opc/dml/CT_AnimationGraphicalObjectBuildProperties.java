/*
 * Models a DrawingML wrapper for graphical object build settings that holds diagram or chart build
 * property elements and writes them between its own start and end tags. It has no attributes, so
 * serialize opens the tag, hands each member to that member's serialize with its own tag name, and
 * closes the tag.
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
public class CT_AnimationGraphicalObjectBuildProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
		// Accepts CT_AnimationDgmBuildProperties and CT_AnimationChartBuildProperties, including
		// subclasses; null or any other type returns false.
		return CT_AnimationDgmBuildProperties.class.isInstance(member)
				|| CT_AnimationChartBuildProperties.class.isInstance(member);
    }

    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AnimationGraphicalObjectBuildProperties cT_AnimationGraphicalObjectBuildProperties = (CT_AnimationGraphicalObjectBuildProperties)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> itr = cT_AnimationGraphicalObjectBuildProperties.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				// Each member supplies its own tag name, so the nesting of the output follows the
				// member tree.
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AnimationGraphicalObjectBuildProperties");
			System.err.println(ex);
		}
	}
}
