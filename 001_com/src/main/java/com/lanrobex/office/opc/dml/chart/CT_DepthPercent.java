/*
 * Holds a DrawingML chart element whose only attribute is val, with a default built from "100%",
 * and writes it as XML. serialize opens a tag in the chart namespace under the caller's qName,
 * writes val as an unqualified attribute, lets each appended member write itself under its own tag
 * name, and closes the tag. Members are written in the order appendMember added them.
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

/**
 *
 * 设置3D图表的深度值
 *
 */
@NotThreadSafe
public class CT_DepthPercent extends OfficeElement {
	/**
	 * The default comes from ITypeFormatter.StringFormatter.valueOf, and serialize calls toString
	 * on this field, so it must be non-null when the element is written.
	 */
	@Nullable
    public String val = ITypeFormatter.StringFormatter.valueOf("100%");//默认值

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_DepthPercent() {
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement elem) {
        members.add(elem);
    }
    
    /**
     * Returns false for every element, so this check accepts no child type.
     */
    public boolean isValidateMember(OfficeElement elem) {
        return false;
    }

    private static final long serialVersionUID = -1L;

    @Override
    public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
        try {
            CT_DepthPercent o = (CT_DepthPercent) _o;
            s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
            s.attribute("", "val", o.val.toString());
            for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
                OfficeElement elem = iter.next();
                elem.serialize(elem, s, elem.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);

        } catch (Exception e) {
            System.err.println("CT_DepthPercent");
            System.err.println(e);
        }
    }
}
