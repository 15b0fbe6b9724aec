/*
 * Holds an element with optional dxaOrig and dyaOrig attributes and a list of children, with
 * shortcut fields that appendMember keeps pointing at particular child types. Each appended child
 * goes into members; by runtime type it also sets drawing, control, objectLink, objectEmbed or
 * movie, or is added to shapeTypes. serialize uses only the attributes and members, so the
 * shortcut fields and shapeTypes are for reading, while members alone decides what is written and
 * in what order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Shapetype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Object extends OfficeElement {
    private static final long serialVersionUID = -1L;
    /**
     * Optional; serialize leaves the attribute out when it is null.
     */
    @Nullable
    public String dxaOrig;
    @Nullable
    public String dyaOrig;
    /**
     * Set by appendMember to the latest CT_Rel child; null until one is appended.
     */
    public CT_Rel movie;
    @Nonnull
    private List<OfficeElement> members;
    
    /**
     * These three fields each keep only the most recent child of their type; earlier ones stay in
     * members.
     */
    public CT_Control control;
    public CT_ObjectLink objectLink;
    public CT_ObjectEmbed objectEmbed;
    
    /**
     * Unlike the single-valued fields, this collects every CT_Shapetype appended, in append order.
     */
    public List<CT_Shapetype> shapeTypes;
    public CT_Drawing drawing;
    public CT_Object(){
        this.members = new LinkedList<OfficeElement>();
        shapeTypes = new ArrayList<CT_Shapetype>();
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member) {
        // The member is listed before classification, so it is serialized whatever its type, and a
        // null member is stored while every isInstance check below is false.
        this.members.add(member);
        // Checks run top to bottom and stop at the first match, so an element that passes several
        // checks sets only the first matching field.
        if(CT_Drawing.class.isInstance(member)) {
            this.drawing = (CT_Drawing) member;
        } else if(CT_Control.class.isInstance(member)) {
            this.control = (CT_Control) member;
        } else if(CT_ObjectLink.class.isInstance(member)) {
            this.objectLink = (CT_ObjectLink) member;
        } else if(CT_ObjectEmbed.class.isInstance(member)) {
            this.objectEmbed = (CT_ObjectEmbed) member;
        } else if(CT_Rel.class.isInstance(member)) {
            this.movie = (CT_Rel) member;
        } else if(CT_Shapetype.class.isInstance(member)) {
            this.shapeTypes.add((CT_Shapetype) member);
        }
    }

    public boolean isValidateMember(OfficeElement member) {
        boolean ret = false;
        Class<?> cls = member.getClass();
        // Accepts five types, including subclasses; CT_Shapetype, which appendMember collects into
        // shapeTypes, is not one of them, so this returns false for it.
        if(CT_Drawing.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_Control.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_ObjectLink.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_ObjectEmbed.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_Rel.class.isAssignableFrom(cls)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // Exceptions are printed to standard error with the label CT_Object and not rethrown, so a
        // partly written element stays in the output.
        try {
            CT_Object elem = (CT_Object)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            // dxaOrig and dyaOrig are nullable, so each is written only when it is set.
            if(elem.dxaOrig != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dxaOrig", elem.dxaOrig.toString());
            }
            if(elem.dyaOrig != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dyaOrig", elem.dyaOrig.toString());
            }
            // Children come from members in append order; a CT_Shapetype appears in the output
            // because it is also in members, not through shapeTypes.
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_Object");
            System.err.println(e);
        }
    } 
}
