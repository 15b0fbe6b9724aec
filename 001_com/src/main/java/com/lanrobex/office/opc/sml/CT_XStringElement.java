/*
 * Wraps one required string attribute v in an element of the spreadsheet main namespace, followed
 * by any appended children. v has no default and is written without a null check, so callers must
 * assign it before calling serialize.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_XStringElement extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * v has no initialiser, so it is null until assigned. Serializing in that state throws
     * NullPointerException inside the try.
     */
    @Nonnull
    public String v;
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();




    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    /**
     * Adds without calling isValidateMember.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * getClass throws on null, and all non-null members are rejected.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            // A non-CT_XStringElement obj throws ClassCastException.
            CT_XStringElement elem = (CT_XStringElement)obj;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            serializer.attribute("", "v", elem.v.toString());

            // Children follow the v attribute, because attributes must precede content.
            Iterator<OfficeElement> iter1 = elem.getMembers();
            while (iter1.hasNext())
            {
                OfficeElement e = iter1.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        }
        catch (Exception e)
        {
            // Failures are printed to stderr and rethrown.
            System.err.println("CT_XStringElement");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
