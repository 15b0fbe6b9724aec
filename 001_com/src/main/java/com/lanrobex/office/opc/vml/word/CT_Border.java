/*
 * Writes a word-namespace border element with three optional unqualified attributes, type, width
 * and shadow, then any appended children. Callers fill the public fields and call serialize, which
 * flushes, opens the element, writes the non-null fields, recurses into the children and closes
 * the element.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Border extends OfficeElement {

	private static final long serialVersionUID = -1L;


	@Nullable
	public String type;

	/**
	 * Written as a plain decimal integer through BigInteger.toString, so a width of 12 becomes
	 * "12"; there is no range check, so negative values are written as well.
	 */
	@Nullable
	public BigInteger width;

	@Nullable
	public String shadow;

	/**
	 * Children written after the attributes, in append order.
	 */
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element){
		// Returns false for any element.
		return false;
	}

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
        try {
            CT_Border obj = (CT_Border)element;
            // flush closes any pending parent start tag before this element begins.
            serializer.flush();
            serializer.startTag("urn:schemas-microsoft-com:office:word", name);
            // Each attribute is optional; a null field is skipped rather than written as an empty
            // value.
            if(obj.type!=null)
                serializer.attribute("", "type"
                        ,obj.type.toString());
            if(obj.width!=null)
                serializer.attribute("", "width"
                        ,obj.width.toString());
            if(obj.shadow!=null)
                serializer.attribute("", "shadow"
                        ,obj.shadow.toString());
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("urn:schemas-microsoft-com:office:word", name);
        }
        catch(Exception e) {
            // Failures are printed to standard error and not rethrown.
            System.err.println("CT_Border");
            System.err.println(e);
        }
    }
}
