/*
 * Models a DrawingML wrapper whose members are diagram or chart animation elements, and serializes
 * it as a start tag, each member in turn and an end tag, with no attributes. isValidateMember
 * tells callers which member types fit, while appendMember itself stores any element it is given.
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
public class CT_AnimationElementChoice extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
		// Accepts instances of the two animation element classes, including subclasses because
		// Class.isInstance follows inheritance; null gives false.
		return CT_AnimationDgmElement.class.isInstance(member)
				|| CT_AnimationChartElement.class.isInstance(member);
    }

    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AnimationElementChoice cT_AnimationElementChoice = (CT_AnimationElementChoice)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// Members are written in the order they were appended.
			Iterator<OfficeElement> itr = cT_AnimationElementChoice.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AnimationElementChoice");
			System.err.println(ex);
		}
	}
}
