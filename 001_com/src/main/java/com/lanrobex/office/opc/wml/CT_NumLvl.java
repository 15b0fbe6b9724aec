/*
 * Holds an element with a required ilvl attribute and an ordered list of child elements, and
 * writes them out as XML. isValidateMember admits only CT_DecimalNumber and CT_Lvl instances,
 * including subclasses, but appendMember does not call it and stores anything. serialize writes
 * the start tag, then ilvl, then every child in insertion order through the child's own serialize
 * and tag name, then the end tag.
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
public class CT_NumLvl extends OfficeElement {
    private static final long serialVersionUID = -1L;
    /**
     * Must be set before serialize, because toString is called on it without a null check.
     */
    @Nonnull
    public BigInteger ilvl;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_NumLvl(){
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
        // Matching uses the member's runtime class, so subclasses pass as well; a null member
        // throws at getClass above.
        if(CT_DecimalNumber.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_Lvl.class.isAssignableFrom(cls)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // A null ilvl or a serializer error is caught, printed to standard error under the label
        // CT_NumLvl and not rethrown.
        try {
            CT_NumLvl elem = (CT_NumLvl)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl", elem.ilvl.toString());
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_NumLvl");
            System.err.println(e);
        }
    } 
}
