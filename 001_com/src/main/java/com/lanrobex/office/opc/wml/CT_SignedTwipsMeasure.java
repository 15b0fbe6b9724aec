package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Measurement Type (32-bit, Signed).
 */
@NotThreadSafe
public class CT_SignedTwipsMeasure extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Measurement (in Twips).
     */
    @Nonnull
    public String val;


    /**
     * complex type members
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * get members Iterator
     *
     * @return the members iterator
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * add member to this type complex
     *
     * @param member of OfficeElement for insert
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * is validate member
     *
     * @param member OfficeElement for validate member
     * @return a boolean value of the validate result
     */
    public boolean isValidateMember(OfficeElement member) {
        // A null member throws NullPointerException here; otherwise the result is always false.
        member.getClass();

        return false;  // No member.
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String namespace_name) {
        try {
            CT_SignedTwipsMeasure elem = (CT_SignedTwipsMeasure) element;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
            // val is passed through as text, unchecked for sign or 32-bit range, and a null val
            // aborts the write after the start tag.
            xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", elem.val.toString());
            // Any children come after the val attribute, since XmlSerializer rejects attributes
            // once content has started.
            Iterator<OfficeElement> mIt = elem.getMembers();
            while (mIt.hasNext()) {
                OfficeElement mem = mIt.next();
                mem.serialize(mem, xmlSerializer, mem.getTagName());
            }
            xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
        } catch (Exception e) {
            // The error is printed and rethrown, so the caller learns the output may be partial.
            System.err.println("CT_SignedTwipsMeasure");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
