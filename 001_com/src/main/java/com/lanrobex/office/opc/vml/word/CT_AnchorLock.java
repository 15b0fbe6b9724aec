/*
 * Writes a word-namespace element with no attributes; its content is only the appended child
 * elements, in insertion order. Serialize flushes the serializer before opening the element.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AnchorLock extends OfficeElement {

	private static final long serialVersionUID = -1L;


	/**
	 * Children in append order; with none, the element is written with no content.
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
            CT_AnchorLock obj = (CT_AnchorLock)element;
            // flush closes any pending parent start tag and writes buffered output to the stream
            // before this tag opens.
            serializer.flush();
            serializer.startTag("urn:schemas-microsoft-com:office:word", name);
            // Children are written in the order they were appended, each under its own tag name.
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("urn:schemas-microsoft-com:office:word", name);
        }
        catch(Exception e) {
            // Exceptions are printed with the class name and not rethrown.
            System.err.println("CT_AnchorLock");
            System.err.println(e);
        }
    }
}
