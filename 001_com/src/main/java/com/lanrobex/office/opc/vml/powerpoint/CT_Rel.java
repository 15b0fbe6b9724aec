/*
 * Writes a powerpoint-namespace element with an optional unqualified id attribute, then any
 * appended child elements in order. Serialize flushes the serializer before opening the element.
 */
package com.lanrobex.office.opc.vml.powerpoint;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Rel extends OfficeElement {

    private static final long serialVersionUID = -1L;


    /**
     * Omitted from the output when null; otherwise written as given with no format check.
     */
    @Nullable
    public String id;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers(){
        return this.members.iterator();
    }

    public void appendMember(OfficeElement element) {
        this.members.add(element);
    }

    public boolean isValidateMember(OfficeElement element){
        // Returns false for every element regardless of type.
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
        try {
            CT_Rel obj = (CT_Rel)element;
            // XmlSerializer.flush closes any start tag still left open by the parent and pushes
            // pending output to the underlying stream before this element begins.
            serializer.flush();
            serializer.startTag("urn:schemas-microsoft-com:office:powerpoint", name);
            // The id attribute is written with an empty namespace, so it is unqualified even
            // though the element is in the powerpoint namespace.
            if(obj.id!=null)
                serializer.attribute("", "id"
                        ,obj.id.toString());
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("urn:schemas-microsoft-com:office:powerpoint", name);
        }
        catch(Exception e) {
            // Errors are printed to standard error and swallowed.
            System.err.println("CT_Rel");
            System.err.println(e);
        }
    }
}
