/*
 * Models a chart element carrying a single val attribute, defaulting to the value built from
 * "zero", and serializes it into the chart namespace. serialize writes the open tag under the
 * given qName, then val, then every member in insertion order, each under the name from its own
 * getTagName, then the close tag.
 */
package com.lanrobex.office.opc.dml.chart;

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
public class CT_DispBlanksAs extends OfficeElement {

    /**
     * Public and mutable; the caller sets it before serialize, which calls toString on it and so
     * needs it non-null.
     */
    @Nullable
    public String val = ITypeFormatter.StringFormatter.valueOf("zero");

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_DispBlanksAs() {
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement elem) {
        members.add(elem);
    }
    /**
     * Rejects every element; no child type passes this check.
     */
    public boolean isValidateMember(OfficeElement elem) {
        return false;
    }

    private static final long serialVersionUID = -1L;

    @Override
    public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
        try {
            // serialize writes the object passed in, not this, so the two may differ; an argument
            // of another type makes this cast throw ClassCastException.
            CT_DispBlanksAs o = (CT_DispBlanksAs) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
            s.attribute("", "val", o.val.toString());
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            System.err.println("CT_DispBlanksAs");
            System.err.println(e);
        }
    }
}
