/*
 * Serializes a list of extension elements inside a chart-namespace tag. appendMember collects the
 * extensions, isValidateMember accepts only CT_Extension, and serialize writes each member in
 * order under its own tag name, with no attributes on the list itself.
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
public class CT_ExtensionList extends OfficeElement {
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_ExtensionList() {
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement elem) {
        members.add(elem);
    }

    /**
     * True only for a CT_Extension instance; null and every other type give false.
     */
    public boolean isValidateMember(OfficeElement elem) {
        return
                CT_Extension.class.isInstance(elem) 
                ;
    }

    private static final long serialVersionUID = -1L;

    @Override
    public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
        try {
            CT_ExtensionList o = (CT_ExtensionList) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
            // An empty list still produces the open and close tags, with no children between them.
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            System.err.println("CT_ExtensionList");
            System.err.println(e);
        }
    }
}
