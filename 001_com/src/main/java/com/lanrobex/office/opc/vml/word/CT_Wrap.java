/*
 * Writes a word-namespace wrap element with up to four optional unqualified attributes, type,
 * side, anchorx and anchory, then any appended child elements. Callers set the public fields and
 * call serialize. Serialize flushes the serializer, opens the element, writes the non-null fields
 * in a fixed order, has each child write itself and closes the element.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Wrap extends OfficeElement {

    private static final long serialVersionUID = -1L;


    /**
     * All four attributes are raw strings written exactly as stored; null means the attribute is
     * left out.
     */
    @Nullable
    public String type;

    @Nullable
    public String side;

    @Nullable
    public String anchorx;

    @Nullable
    public String anchory;

    /**
     * Children in append order, written after all attributes.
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
        // Returns false for any element; appendMember does not check it.
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
        try {
            CT_Wrap obj = (CT_Wrap)element;
            // flush closes any open parent start tag and pushes buffered output before this
            // element opens.
            serializer.flush();
            serializer.startTag("urn:schemas-microsoft-com:office:word", name);
            // Attributes are written in the order type, side, anchorx, anchory, and all of them
            // must come before any child output.
            if(obj.type!=null)
                serializer.attribute("", "type"
                        ,obj.type.toString());
            if(obj.side!=null)
                serializer.attribute("", "side"
                        ,obj.side.toString());
            if(obj.anchorx!=null)
                serializer.attribute("", "anchorx"
                        ,obj.anchorx.toString());
            if(obj.anchory!=null)
                serializer.attribute("", "anchory"
                        ,obj.anchory.toString());
            // Each child serializes itself under its own tag name, nested inside this element.
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("urn:schemas-microsoft-com:office:word", name);
        }
        catch(Exception e) {
            // Exceptions are printed with the class name and swallowed, so the caller is not told
            // about a partial write.
            System.err.println("CT_Wrap");
            System.err.println(e);
        }
    }
}
