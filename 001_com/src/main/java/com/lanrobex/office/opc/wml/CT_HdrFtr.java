/*
 * Models a container element with no attributes. Its permitted children, per isValidateMember,
 * include CT_P, CT_Tbl, CT_SdtBlock, CT_CustomXmlBlock, bookmark, permission and track-change
 * types, the math types CT_OMath and CT_OMathPara, and CT_AltChunk. Every appended child goes into
 * one ordered list, with no typed fields. serialize writes the start tag, each child under its own
 * tag name, and the end tag. isValidateMember reports whether a child type belongs, but
 * appendMember stores whatever it is given.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_HdrFtr extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Holds children in append order, which is exactly the order they are written out. Callers
     * must therefore append them in document order.
     */
    private
    @Nonnull
    List<OfficeElement> members;

    public CT_HdrFtr() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Matching uses isAssignableFrom, so a subclass of any listed type also passes; for example, a
     * subclass of CT_MarkupRange returns true. A null member throws NullPointerException at
     * getClass before any test runs.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<? extends OfficeElement> memberClass = member.getClass();
        return (CT_CustomXmlBlock.class.isAssignableFrom(memberClass) || CT_SdtBlock.class.isAssignableFrom(memberClass)
                || CT_P.class.isAssignableFrom(memberClass)
                || CT_Tbl.class.isAssignableFrom(memberClass) || CT_ProofErr.class.isAssignableFrom(memberClass)
                || CT_PermStart.class.isAssignableFrom(memberClass) || CT_Perm.class.isAssignableFrom(memberClass)
                || CT_Bookmark.class.isAssignableFrom(memberClass) || CT_MarkupRange.class.isAssignableFrom(memberClass)
                || CT_MoveBookmark.class.isAssignableFrom(memberClass) || CT_MarkupRange.class.isAssignableFrom(memberClass)
                || CT_MoveBookmark.class.isAssignableFrom(memberClass) || CT_MarkupRange.class.isAssignableFrom(memberClass)
                || CT_MarkupRange.class.isAssignableFrom(memberClass)
                || CT_MarkupRange.class.isAssignableFrom(memberClass) || CT_TrackChange.class.isAssignableFrom(memberClass)
                || CT_Markup.class.isAssignableFrom(memberClass) || CT_TrackChange.class.isAssignableFrom(memberClass)
                || CT_Markup.class.isAssignableFrom(memberClass) || CT_TrackChange.class.isAssignableFrom(memberClass)
                || CT_Markup.class.isAssignableFrom(memberClass) || CT_TrackChange.class.isAssignableFrom(memberClass)
                || CT_Markup.class.isAssignableFrom(memberClass) || CT_RunTrackChange.class.isAssignableFrom(memberClass)
                || CT_RunTrackChange.class.isAssignableFrom(memberClass) || CT_RunTrackChange.class.isAssignableFrom(memberClass)
                || CT_RunTrackChange.class.isAssignableFrom(memberClass) || CT_OMathPara.class.isAssignableFrom(memberClass)
                || CT_OMath.class.isAssignableFrom(memberClass) || CT_AltChunk.class.isAssignableFrom(memberClass));
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_HdrFtr elem = (CT_HdrFtr) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            // Each child is passed itself as the element argument and its own getTagName as the
            // tag. Nested containers therefore recurse down the tree in the same way.
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_HdrFtr");
            System.err.println(e);
        }
    }
}
