/*
 * Models a DrawingML diagram build element with bld and rev attributes and serializes it with its
 * appended children. bld starts as "allAtOnce" and rev as false through ITypeFormatter, so a fresh
 * instance writes both. CT_AnimationGraphicalObjectBuildProperties accepts this class as a member,
 * while this class's own isValidateMember accepts no child type.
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
public class CT_AnimationDgmBuildProperties extends OfficeElement {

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
    public @Nullable String bld = ITypeFormatter.StringFormatter.valueOf("allAtOnce");
    /**
     * rev is a boxed Boolean, so toString writes it as "true" or "false"; a null value makes that
     * call throw.
     */
    public @Nullable Boolean rev = ITypeFormatter.BooleanFormatter.valueOf("false");
    /* </attribute> */
    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AnimationDgmBuildProperties cT_AnimationDgmBuildProperties = (CT_AnimationDgmBuildProperties)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSerializer.attribute("", "bld", cT_AnimationDgmBuildProperties.bld.toString());
			xmlSerializer.attribute("", "rev", cT_AnimationDgmBuildProperties.rev.toString());
			// Children come after both attributes because XmlSerializer requires attributes to be
			// written before any nested content of the start tag.
			Iterator<OfficeElement> itr = cT_AnimationDgmBuildProperties.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AnimationDgmBuildProperties");
			System.err.println(ex);
		}
	}
}
