/*
 * Holds an element with two required attributes, id and updateMode, five optional ones and a list
 * of children, and writes it as XML. Attributes are written in a fixed order: drawAspect, id,
 * progId, shapeId, fieldCodes, updateMode, lockedField; each optional attribute is left out when
 * null. isValidateMember rejects every candidate, while appendMember stores anything and serialize
 * writes the stored children after the attributes.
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
public class CT_ObjectLink extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public String drawAspect;
    @Nullable
    public String progId;
    @Nullable
    public String shapeId;
    @Nullable
    public String fieldCodes;
    @Nullable
    public String lockedField;
    /**
     * Required: written with no null check, so it must be set along with id before serialize.
     */
    @Nonnull
    public String updateMode;
    /**
     * Written under the relationships namespace, unlike every other attribute here.
     */
    @Nonnull
    public String id;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_ObjectLink(){
        this.members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member) {
        this.members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        // no child elements are allowed
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // Any exception is printed to standard error with the label CT_ObjectLink and not
        // rethrown, leaving earlier output in place.
        try {
            CT_ObjectLink elem = (CT_ObjectLink)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            if (elem.drawAspect != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawAspect", elem.drawAspect.toString());
            // With only id and updateMode set, the start tag carries exactly these two attributes,
            // id first.
            serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", elem.id.toString());
            if (elem.progId != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "progId", elem.progId.toString());
            if (elem.shapeId != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeId", elem.shapeId.toString());
            if (elem.fieldCodes != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fieldCodes", elem.fieldCodes.toString());
            // If updateMode is null, toString throws after the earlier attributes are written, and
            // lockedField and the children are never reached.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "updateMode", elem.updateMode.toString());
            // lockedField is nullable and is written last, and only when it has
            // a value.
            if (elem.lockedField != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lockedField", elem.lockedField.toString());
            // Children are written after all attributes, in append order.
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_ObjectLink");
            System.err.println(e);
        }
    } 
}
