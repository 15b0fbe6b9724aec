/*
 * Writes an office-namespace element carrying a single attribute named unnamed, taken from one
 * string field, followed by any appended child elements in insertion order.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_OLELinkTypeType extends OfficeElement {

    private static final long serialVersionUID = -1L;


    /**
     * Serialize writes this without a null check, so it must be set before serialize is called.
     */
    @Nonnull
    public String unnamed;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers(){
        return this.members.iterator();
    }

    public void appendMember(OfficeElement element) {
        this.members.add(element);
    }

    /**
     * Returns false for any element; appendMember does not call it.
     */
    public boolean isValidateMember(OfficeElement element){
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
        try {
            ST_OLELinkTypeType obj = (ST_OLELinkTypeType)element;
            serializer.startTag("urn:schemas-microsoft-com:office:office", name);
            // Unlike the optional attributes in the other element classes, this one is always
            // written; a null value throws here, and the catch below prints the exception to
            // standard error.
            serializer.attribute("", "unnamed"
                    ,obj.unnamed.toString());
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("urn:schemas-microsoft-com:office:office", name);
        }
        catch(Exception e) {
            // Exceptions are printed with the class name and swallowed, leaving the caller unaware
            // that the element may be incomplete.
            System.err.println("ST_OLELinkTypeType");
            System.err.println(e);
        }
    }
}
