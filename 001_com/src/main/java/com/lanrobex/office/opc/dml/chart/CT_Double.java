/*
 * Represents a chart element whose val attribute is a Double, written in the chart namespace by
 * serialize. val has no default, so it must be set before writing. Unlike most sibling element
 * classes, a failure here is printed and then rethrown wrapped in a RuntimeException.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Double extends OfficeElement {
	/**
	 * No default value; the text written is Double.toString of this field, so 1000.0 becomes
	 * "1000.0" and 10000000.0 becomes "1.0E7".
	 */
	@Nonnull
	public Double val;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Double() {
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    public void appendMember(OfficeElement elem) {
        members.add(elem);
    }
    /**
     * Always false, so this check accepts no child type.
     */
    public boolean isValidateMember(OfficeElement elem) {
        return false;
    }

    private static final long serialVersionUID = -1L;

    @Override
    public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
        try {
            CT_Double o = (CT_Double) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

            // A null val throws here and is rethrown by the catch.
            s.attribute("", "val", o.val.toString());

            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            System.err.println("CT_Double");
            System.err.println(e);
            // The wrapped exception reaches the caller; a parent such as CT_DispUnits or
            // CT_ErrBars catches it in its own catch block, prints it and stops there.
            throw new RuntimeException(e);
        }
    }
}
