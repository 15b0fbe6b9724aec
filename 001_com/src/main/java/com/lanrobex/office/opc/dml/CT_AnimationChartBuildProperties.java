/*
 * Models a DrawingML element with two optional attributes, bld and animBg, and serializes them
 * together with any appended children. Both attributes start with defaults built by
 * ITypeFormatter, so a fresh instance writes bld and animBg without any setup. appendMember adds
 * children to a LinkedList, and they are written in that order after the attributes;
 * isValidateMember rejects every child.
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
public class CT_AnimationChartBuildProperties extends OfficeElement {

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
     * animBg defaults from the text "true"; setting it to null makes serialize fail at its
     * toString call.
     */
    public @Nullable Boolean animBg = ITypeFormatter.BooleanFormatter.valueOf("true");
    /* </attribute> */
    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			// Fields are read from e, not from this, so an e of another class throws
			// ClassCastException, which the catch turns into a standard-error message with nothing
			// written.
			CT_AnimationChartBuildProperties cT_AnimationChartBuildProperties = (CT_AnimationChartBuildProperties)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSerializer.attribute("", "bld", cT_AnimationChartBuildProperties.bld.toString());
			xmlSerializer.attribute("", "animBg", cT_AnimationChartBuildProperties.animBg.toString());
			Iterator<OfficeElement> itr = cT_AnimationChartBuildProperties.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AnimationChartBuildProperties");
			System.err.println(ex);
		}
	}
}
