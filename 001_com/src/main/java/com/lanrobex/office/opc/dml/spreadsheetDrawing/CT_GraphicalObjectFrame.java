/*
 * Models a graphic frame in a spreadsheet drawing: an optional macro string, an optional published
 * flag and an ordered child list. serialize writes the element in the spreadsheetDrawing
 * namespace. It adds macro when it is set and fPublished only when it is true, then serializes
 * each child in append order under its own tag name. isValidateMember names the frame's non-visual
 * part, a transform and a graphical object as acceptable children.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Graphic Frame.
 */
@NotThreadSafe
public class CT_GraphicalObjectFrame extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    /**
     * Null by default, which leaves the macro attribute out of the output.
     */
    @Nullable
    public String macro;
    
    /**
     * Initialized through the shared boolean formatter. Only a true value produces an attribute.
     */
    @Nullable
    public Boolean fPublished = ITypeFormatter.BooleanFormatter.valueOf("false");
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        // A null member throws NullPointerException; other elements pass only as one of the three
        // listed types.
        return CT_GraphicalObjectFrameNonVisual.class.isInstance(member)
            || CT_Transform2D.class.isInstance(member)
            || CT_GraphicalObject.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            CT_GraphicalObjectFrame elem = (CT_GraphicalObjectFrame) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
            {
                // The null tests read this object's fields, while the macro value written comes
                // from elem.
                if(macro != null) {
                    serializer.attribute("", "macro", elem.macro.toString());
                }
                // Only true is written, as fPublished="1". Both false and null leave the attribute
                // out, so a false flag produces no fPublished at all.
                if(fPublished != null) {
                    if(fPublished) {
                        serializer.attribute("", "fPublished", "1");
                    }
                }
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
        } catch(Exception e) {
            System.err.println("CT_GraphicalObjectFrame");
            System.err.println(e);
        }
    }
    
}
