/*
 * Writes an element in the powerpoint namespace that has no attributes of its own; its only
 * content is whatever child elements were appended before serialize is called.
 */
package com.lanrobex.office.opc.vml.powerpoint;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Empty extends OfficeElement {

    private static final long serialVersionUID = -1L;


    /**
     * Children written between the start and end tags, in the order they were appended.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers(){
        return this.members.iterator();
    }

    public void appendMember(OfficeElement element) {
        this.members.add(element);
    }

    public boolean isValidateMember(OfficeElement element){
        // Returns false for any element, and appendMember does not check it.
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
        try {
            CT_Empty obj = (CT_Empty)element;
            // With no members appended, the output is just a start tag immediately followed by the
            // end tag.
            serializer.startTag("urn:schemas-microsoft-com:office:powerpoint", name);
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("urn:schemas-microsoft-com:office:powerpoint", name);
        }
        catch(Exception e) {
            // Errors are printed to standard error with the class name and not rethrown.
            System.err.println("CT_Empty");
            System.err.println(e);
        }
    }
}
