/*
 * Holds one element with a required numId attribute and an ordered list of child elements, and
 * writes them out as XML. appendMember stores any element it is given and does not call
 * isValidateMember, which separately admits only CT_DecimalNumber and CT_NumLvl instances,
 * including subclasses. serialize writes the start tag and the numId attribute, then each child in
 * insertion order through that child's own serialize and tag name, then the end tag.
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
public class CT_Num extends OfficeElement {
    private static final long serialVersionUID = -1L;
    /**
     * Has no null check in serialize: if it is unset, toString throws and the catch block ends the
     * element early.
     */
    @Nonnull
    public BigInteger numId;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_Num(){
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
        // isAssignableFrom on the runtime class also accepts subclasses; both branches give the
        // same result, so the order of checks has no effect.
        if(CT_DecimalNumber.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_NumLvl.class.isAssignableFrom(cls)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // Any exception, from a null numId or from the serializer, is caught, printed to standard
        // error under the label CT_Num and not rethrown, so anything already written stays in the
        // output.
        try {
            CT_Num elem = (CT_Num)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId", elem.numId.toString());
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_Num");
            System.err.println(e);
        }
    } 
}
