/*
 * Models a chart element with one integer-valued val attribute that the constructor sets to a
 * default. It writes that attribute only when val is set, then any appended children, all inside
 * one chart-namespace element. Any failure is printed and rethrown unchecked.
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
public class CT_RotY extends OfficeElement {


    private static final long serialVersionUID = -1L;

    @Nullable
    public Integer val;
    @Nonnull
    private List<OfficeElement> members;

    public CT_RotY() {
            // The default comes from parsing "0" through the shared integer formatter, so the
            // attribute is written unless a caller sets val to null.
            val = ITypeFormatter.IntegerFormatter.valueOf("0");
        members = new LinkedList<>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        // Throws NullPointerException on a null member; every other member gets false.
        member.getClass();
        return (
                false);
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer, String nodeName) {
        try{
            CT_RotY elem = (CT_RotY)self;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
                // Written through Integer.toString, so a value like 20 becomes "20"; a null val
                // omits the attribute, leaving the schema default.
                if (elem.val != null) {
                    serializer.attribute("", "val", elem.val.toString());
                }
            
            // Children are written after the optional attribute, in append order.
            Iterator<OfficeElement> iter = elem.getMembers();
            while (iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
        }catch(Exception e){
            // Exceptions are printed to stderr and passed on to the caller unchecked.
            System.err.println("CT_RotY");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
