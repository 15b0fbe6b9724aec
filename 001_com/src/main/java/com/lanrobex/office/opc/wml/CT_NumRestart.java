/*
 * Holds an element with a required val attribute and a list of children, and writes it as XML with
 * val as its only attribute. isValidateMember returns false for any candidate. appendMember does
 * not check it, and serialize writes every stored child in insertion order after the attribute.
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
public class CT_NumRestart extends OfficeElement {
    private static final long serialVersionUID = -1L;
    /**
     * Written as toString with no null check, so an unset value makes serialize stop after the
     * start tag.
     */
    @Nonnull
    public String val;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_NumRestart(){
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
        // A failure is printed to standard error with the label CT_NumRestart and not rethrown.
        try {
            CT_NumRestart elem = (CT_NumRestart)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", elem.val.toString());
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_NumRestart");
            System.err.println(e);
        }
    } 
}
