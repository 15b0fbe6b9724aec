/*
 * Writes a chart element that has no attributes and only child elements. appendMember collects
 * children in a list, and serialize emits them between this element's open and close tags in the
 * chart namespace, each under its own tag name. isValidateMember names the four child types this
 * element takes.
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
public class CT_DispUnits extends OfficeElement {

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_DispUnits() {
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement elem) {
        members.add(elem);
    }

    /**
     * Accepts a CT_Double (the custUnit value), a CT_BuiltInUnit, a CT_DispUnitsLbl or a
     * CT_ExtensionList; any other type, and null, gives false.
     */
    public boolean isValidateMember(OfficeElement elem) {
        return
        	//custUnit
        	CT_Double.class.isInstance(elem)
            //builtInUnit
             || CT_BuiltInUnit.class.isInstance(elem)
             //dispUnitsLbl
             || CT_DispUnitsLbl.class.isInstance(elem)
             || CT_ExtensionList.class.isInstance(elem);
    }
    
    private static final long serialVersionUID = -1L;

    @Override
    public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
        try {
            CT_DispUnits o = (CT_DispUnits) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
            // Children are emitted in append order, so the caller decides the order of child tags
            // in the output.
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            System.err.println("CT_DispUnits");
            System.err.println(e);
        }
    }
}
