/*
 * Writes the error bar direction as a chart-namespace element with a required val attribute and
 * optional child members. serialize opens the tag under qName, writes val, lets each member write
 * itself in append order, and closes the tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * 误差线方向
 */
@NotThreadSafe
public class CT_ErrDir extends OfficeElement {
	/**
	 * No default; it must be set before serialize, and the string is written unchanged as the val
	 * attribute.
	 */
	@Nonnull
    public String val;
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    public CT_ErrDir() {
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
            CT_ErrDir o = (CT_ErrDir) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

            // A null val throws here; the exception is printed and rethrown below.
            s.attribute("", "val", o.val.toString());
            // Members are emitted in insertion order, each under the tag name it reports.
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            // Errors go to stderr and are rethrown to the caller.
            System.err.println("CT_ErrDir");
            System.err.println(e);
            // Wrapping in RuntimeException lets the failure leave this method; a parent such as
            // CT_ErrBars then catches and prints it.
            throw new RuntimeException(e);
        }
    }
}
