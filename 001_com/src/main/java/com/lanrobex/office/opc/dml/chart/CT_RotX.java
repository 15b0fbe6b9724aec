/*
 * Models a chart element with one byte-valued val attribute that the constructor sets to a
 * default, and writes it as a single chart-namespace element followed by any appended children.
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
public class CT_RotX extends OfficeElement {


    private static final long serialVersionUID = -1L;

    @Nullable
    public Byte val;
    @Nonnull
    private List<OfficeElement> members;

    public CT_RotX() {
            // The default comes from parsing "0" through the shared byte formatter.
            val = ITypeFormatter.ByteFormatter.valueOf("0");
        members = new LinkedList<>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        // Throws NullPointerException on a null member; otherwise always false.
        member.getClass();
        return (
                false);
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer, String nodeName) {
        try{
            CT_RotX elem = (CT_RotX)self;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
                // There is no null check, so a null val throws after the start tag is out, and the
                // catch below only prints it.
                serializer.attribute("", "val", elem.val.toString());
            
            Iterator<OfficeElement> iter = elem.getMembers();
            while (iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
        }catch(Exception e){
            // Not rethrown, so the caller cannot tell this element failed.
            System.err.println("CT_RotX");
            System.err.println(e);
        }
    }
}
