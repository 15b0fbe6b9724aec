/*
 * Models a spreadsheet-drawing connector: an optional macro string, an optional published flag and
 * an ordered child list. serialize writes the element in the spreadsheetDrawing namespace. It adds
 * macro and fPublished only when each is non-null, then serializes each child in append order
 * under its own tag name. isValidateMember names the non-visual part, shape properties and shape
 * style as acceptable children, while appendMember accepts any element.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Connector.
 */
@NotThreadSafe
public class CT_Connector extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    /**
     * Null by default, so the macro attribute is left out until a caller sets it.
     */
    @Nullable
    public String macro;
    
    /**
     * Initialized by parsing a literal through the shared boolean formatter. Setting it to null
     * drops the attribute from the output.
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
        // Null throws NullPointerException; any other element passes only if it is one of the
        // three listed types.
        member.getClass();
        return CT_ConnectorNonVisual.class.isInstance(member)
            || CT_ShapeProperties.class.isInstance(member)
            || CT_ShapeStyle.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            CT_Connector elem = (CT_Connector) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
            {
                if(elem.macro != null) {
                    serializer.attribute("", "macro", elem.macro.toString());
                }
                if(elem.fPublished != null) {
                    // Written with Boolean.toString, so the value is the word itself. A false flag
                    // becomes fPublished="false", not the 0 that CT_AnchorClientData writes.
                    serializer.attribute("", "fPublished", elem.fPublished.toString());
                }
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
        } catch(Exception e) {
            System.err.println("CT_Connector");
            System.err.println(e);
        }
    }
    
}
