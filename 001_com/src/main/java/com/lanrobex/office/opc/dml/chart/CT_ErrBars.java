/*
 * Assembles an error bars element from child elements appended in order and writes them inside a
 * chart-namespace tag. isValidateMember lists the types that can appear: direction, bar type,
 * value type, a boolean for noEndCap, numeric data sources for plus and minus, a double for val,
 * shape properties and extensions. serialize writes no attributes; each child writes its own tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ErrBars extends OfficeElement {
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_ErrBars() {
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement elem) {
        members.add(elem);
    }

    /**
     * True for an instance of any listed type, false otherwise and for null. Plus and minus are
     * both CT_NumDataSource, so this check cannot tell them apart; the name in the output comes
     * from each child's getTagName. Any CT_Boolean or CT_Double passes, whatever tag it carries.
     */
    public boolean isValidateMember(OfficeElement elem) {
        return
                //errDir
                CT_ErrDir.class.isInstance(elem)
                //errBarType 
                || CT_ErrBarType.class.isInstance(elem) 
                //errValType
                || CT_ErrValType.class.isInstance(elem) 
                //noEndCap
                || CT_Boolean.class.isInstance(elem) 
                //plus
                || CT_NumDataSource.class.isInstance(elem) 
                //minus
                || CT_NumDataSource.class.isInstance(elem) 
                //val
                || CT_Double.class.isInstance(elem) 
                //spPr
                || CT_ShapeProperties.class.isInstance(elem) 
                //extLst
                || CT_ExtensionList.class.isInstance(elem);
    }

    private static final long serialVersionUID = -1L;

    @Override
    public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
        try {
            CT_ErrBars o = (CT_ErrBars) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
            // Children are written in the order appended, so the caller sets the sequence of
            // errDir, errBarType and the rest in the output.
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            System.err.println("CT_ErrBars");
            System.err.println(e);
        }
    }
}
