/*
 * Writes a single extension element in the chart namespace with an optional uri attribute and any
 * appended children. serialize writes the open tag under qName, the uri only when set, then each
 * member in append order under its own tag name, and the close tag. Failures are printed and
 * rethrown wrapped in a RuntimeException.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * 扩展
 *
 */
@NotThreadSafe
public class CT_Extension extends OfficeElement {

	/**
	 * May stay null; serialize then leaves out the uri attribute rather than failing.
	 */
	@Nullable
    public String uri;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Extension() {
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
        	CT_Extension o = (CT_Extension) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
            // The uri attribute is written only when it has been set.
            if (o.uri != null) {
                s.attribute("", "uri", o.uri.toString());
            }
            // Children are written in the order appendMember received them.
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            // Exceptions are printed and rethrown to the caller.
            System.err.println("CT_Extension");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
