/*
 * Represents a run of text and writes it as a WordprocessingML text element, with an optional
 * xml:space attribute and the text as character content. The text and the space setting are set
 * directly on public fields. Children can be appended, but isValidateMember rejects them all.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Text extends OfficeElement {
    private static final long serialVersionUID = -1;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * When set, this is written as the xml:space attribute; when null, no attribute is written.
     */
    @Nullable
    public String space;
    /**
     * The text written as character content. It is skipped if null, which yields an empty element.
     */
    @Nonnull
    public String content;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Returns false for every non-null member. The getClass call throws a NullPointerException
     * when member is null.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    /**
     * Writes the start tag, the optional xml:space attribute, any appended children, the content
     * text, then the end tag.
     */
    @Override
    public void serialize(OfficeElement oe, XmlSerializer xml, String tagName) {
        try {
            CT_Text elem = (CT_Text) oe;
            xml.startTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
            // The attribute uses the XML namespace, not the WordprocessingML one, and it must
            // precede children and text because the XmlPull serializer accepts attributes only
            // right after startTag.
            if (elem.space != null)
                xml.attribute("http://www.w3.org/XML/1998/namespace", "space",
                        elem.space.toString());
            Iterator<OfficeElement> it = elem.getMembers();
            while (it.hasNext()) {
                OfficeElement child = it.next();
                child.serialize(child, xml, child.getTagName());
            }
            // A null content writes no text, so the element closes empty; an empty string also
            // produces no characters.
            if (elem.content != null)
                xml.text(elem.content);
            xml.endTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
        } catch (Exception e) {
            System.err.println("CT_Text");
            System.err.println(e);
        }
    }
}
