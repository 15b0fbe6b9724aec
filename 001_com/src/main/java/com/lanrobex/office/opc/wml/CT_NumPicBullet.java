/*
 * Holds an element with a required numPicBulletId attribute and a list of child elements, and
 * writes it as XML. isValidateMember accepts only CT_Picture and CT_Drawing instances, including
 * subclasses. appendMember stores any element in insertion order without that check, and serialize
 * emits the attribute and then each stored child through its own serialize method and tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumPicBullet extends OfficeElement {
    private static final long serialVersionUID = -1L;
    /**
     * Written by serialize with no null check, so it must be assigned before output.
     */
    @Nonnull
    public BigInteger numPicBulletId;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_NumPicBullet(){
        this.members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member) {
        this.members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        boolean ret = false;
        Class<?> cls = member.getClass();
        // The first matching type ends the chain, but both branches return true, so their order
        // does not matter.
        if(CT_Picture.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_Drawing.class.isAssignableFrom(cls)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // Any exception here is printed to standard error with the label CT_NumPicBullet and
        // swallowed; tags already emitted stay in the serializer.
        try {
            CT_NumPicBullet elem = (CT_NumPicBullet)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPicBulletId", elem.numPicBulletId.toString());
            // Children are written in the order appendMember received them.
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_NumPicBullet");
            System.err.println(e);
        }
    } 
}
