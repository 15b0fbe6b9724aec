/*
 * Models a radar-style element that carries a single val attribute, set to a default by the
 * constructor, and writes it as one chart-namespace element. It can hold members, but
 * isValidateMember accepts none of them.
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
public class CT_RadarStyle extends OfficeElement {


    private static final long serialVersionUID = -1L;

    @Nullable
    public String val;
    @Nonnull
    private List<OfficeElement> members;

    public CT_RadarStyle() {
            // The default comes from passing the string "standard" through the shared formatter;
            // callers overwrite val to change it.
            val = ITypeFormatter.StringFormatter.valueOf("standard");
        members = new LinkedList<>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        // Dereferences member, so a null argument throws NullPointerException; every non-null
        // argument gets false.
        member.getClass();
        return (
                false);
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer, String nodeName) {
        try{
            CT_RadarStyle elem = (CT_RadarStyle)self;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
                // Written with an empty namespace, so the attribute is unqualified. The XmlPull
                // API needs attributes right after startTag and before any child content, which is
                // why this call comes first.
                serializer.attribute("", "val", elem.val.toString());
            
            Iterator<OfficeElement> iter = elem.getMembers();
            while (iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
        }catch(Exception e){
            System.err.println("CT_RadarStyle");
            System.err.println(e);
        }
    }
}
