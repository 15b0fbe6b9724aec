/*
 * Represents a chart element whose only data is a relationship id, written as the id attribute in
 * the relationships namespace. Children can still be appended and are written after the attribute.
 * Failures are printed and then rethrown unchecked.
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
public class CT_RelId extends OfficeElement {


    private static final long serialVersionUID = -1L;

    @Nonnull
    public String id;
    @Nonnull
    private List<OfficeElement> members;

    public CT_RelId() {
        members = new LinkedList<>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        // isValidateMember is not consulted, so anything appended here is still written out.
        members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        // A null member throws NullPointerException; every other member gets false.
        member.getClass();
        return (
                false);
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer, String nodeName) {
        try{
            CT_RelId elem = (CT_RelId)self;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
                // The id is written as a namespaced attribute, not as a plain one; a null id
                // throws here and is rethrown by the catch below.
                serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", elem.id.toString());
            
            // Members come after the attribute because XmlPull allows attributes only before child
            // content.
            Iterator<OfficeElement> iter = elem.getMembers();
            while (iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
        }catch(Exception e){
            // Exceptions are printed to stderr and passed on to the caller.
            System.err.println("CT_RelId");
            System.err.println(e);
            // The original exception is kept as the cause, so callers can reach it through
            // getCause.
            throw new RuntimeException(e);
        }
    }
}
