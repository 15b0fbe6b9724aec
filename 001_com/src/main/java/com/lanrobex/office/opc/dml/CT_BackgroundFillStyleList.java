/*
 * Models a DrawingML background fill style list that holds fill property elements and writes them
 * in append order between its start and end tags. It has no attributes; isValidateMember names the
 * six accepted fill types, while appendMember stores any element without checking it.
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
public class CT_BackgroundFillStyleList extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
		// Accepts no-fill, solid, gradient, blip, pattern and group fill properties, including
		// subclasses; null and other types return false.
		return CT_NoFillProperties.class.isInstance(member)
				|| CT_SolidColorFillProperties.class.isInstance(member)
				|| CT_GradientFillProperties.class.isInstance(member)
				|| CT_BlipFillProperties.class.isInstance(member)
				|| CT_PatternFillProperties.class.isInstance(member)
				|| CT_GroupFillProperties.class.isInstance(member);
    }

    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_BackgroundFillStyleList cT_BackgroundFillStyleList = (CT_BackgroundFillStyleList)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> itr = cT_BackgroundFillStyleList.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			// Any exception in serialize is caught here, where the class name and the exception go
			// to standard error and the caller sees a normal return.
			System.err.println("CT_BackgroundFillStyleList");
			System.err.println(ex);
		}
	}
}
