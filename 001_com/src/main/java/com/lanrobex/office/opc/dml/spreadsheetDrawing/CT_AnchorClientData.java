/*
 * Models the client data of a spreadsheet drawing anchor: two optional boolean attributes and a
 * child list. serialize writes the element with an empty namespace. It adds each non-null flag as
 * 1 or 0, then lets each appended child serialize itself. isValidateMember answers false for every
 * non-null element, so no child kind is reported as valid. appendMember still stores whatever it
 * is given.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Anchor Client Data.
 */
@NotThreadSafe
public class CT_AnchorClientData extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    /**
     * Both flags default to true. Setting one to null leaves its attribute out of the
     * output.
     */
    @Nullable
    public Boolean fLocksWithSheet = ITypeFormatter.BooleanFormatter.valueOf("true");
    
    @Nullable
    public Boolean fPrintsWithSheet = ITypeFormatter.BooleanFormatter.valueOf("true");
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        // Throws NullPointerException for null; any other element gets false.
        member.getClass();
        return false;
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            // The attribute values below are read from this object's own fields, while the
            // children come from elem.
            CT_AnchorClientData elem = (CT_AnchorClientData) element;
            serializer.startTag("", tagName);
            {
                // The flag is written as "1" when true and "0" when false. Null leaves it out.
                if(fLocksWithSheet != null) {
                    serializer.attribute("", "fLocksWithSheet", fLocksWithSheet ? "1" : "0");
                }
                if(fPrintsWithSheet != null) {
                    serializer.attribute("", "fPrintsWithSheet", fPrintsWithSheet ? "1" : "0");
                }
                // Attributes must all be written before any child content. XmlSerializer refuses
                // an attribute once the start tag has been closed by content, so this loop has to
                // stay after the attribute block.
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("", tagName);
        } catch(Exception e) {
            System.err.println("CT_AnchorClientData");
            System.err.println(e);
        }
    }
    
}
