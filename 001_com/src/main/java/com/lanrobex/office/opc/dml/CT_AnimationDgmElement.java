/*
 * Models a DrawingML diagram animation element with id and bldStep attributes, and writes it and
 * then its children through an XmlSerializer. Both attributes get defaults from StringFormatter,
 * with bldStep starting as "sp", so they are written even if never set. CT_AnimationElementChoice
 * lists this class as one of its two accepted members, while here isValidateMember accepts none.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AnimationDgmElement extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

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
    public @Nullable String id = ITypeFormatter.StringFormatter.valueOf("{00000000-0000-0000-0000-000000000000}");
    /**
     * bldStep here is an optional String with a default, unlike the required bldStep of
     * CT_AnimationChartElement.
     */
    public @Nullable String bldStep = ITypeFormatter.StringFormatter.valueOf("sp");
    /* </attribute> */
    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			// The tag name comes from the caller rather than from the element, so the object is
			// written under whatever name its parent passes.
			CT_AnimationDgmElement cT_AnimationDgmElement = (CT_AnimationDgmElement)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSerializer.attribute("", "id", cT_AnimationDgmElement.id.toString());
			xmlSerializer.attribute("", "bldStep", cT_AnimationDgmElement.bldStep.toString());
			Iterator<OfficeElement> itr = cT_AnimationDgmElement.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AnimationDgmElement");
			System.err.println(ex);
		}
	}
}
