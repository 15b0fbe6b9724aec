/*
 * Represents an element with two required attributes, id and type, plus an appended child list,
 * and writes them as one tagged element. id is emitted first, in the relationships namespace. type
 * follows, in the main namespace, and both come before any child.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_HdrFtrRef extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Written as the type attribute. It must be set before serialize, because toString on null
     * throws and stops the output after the start tag.
     */
    public
    @Nonnull
    String type;
    /**
     * Written under the relationships namespace, not the main namespace used for type.
     */
    public
    @Nonnull
    String id;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_HdrFtrRef() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_HdrFtrRef elem = (CT_HdrFtrRef) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            // Both attributes must be written before the child loop, because XmlPull serializers
            // reject attribute calls once element content has started.
            serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
                    elem.id.toString());
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type",
                    elem.type.toString());
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_HdrFtrRef");
            System.err.println(e);
        }
    }
}
