/*
 * Models an element with a required unnamed string and an array flag, and writes both as
 * attributes in the SpreadsheetML main namespace, followed by any appended children in insertion
 * order. isValidateMember accepts no member type, while appendMember adds whatever it is given
 * without checking.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableFormula extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String unnamed;
    @Nullable
    public Boolean array;

    {
        // Runs on every construction, so array starts from the formatter's value for "false". That
        // value is written even when the caller never sets array.
        array = ITypeFormatter.BooleanFormatter.valueOf("false");
    }
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement item) {
        this.members.add(item);
    }

    public boolean isValidateMember(OfficeElement item) {
        // A null item throws NullPointerException here; every non-null item gets false.
        item.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            // Attributes and children are read from item, not from this, so item must be a
            // CT_TableFormula.
            CT_TableFormula elem = (CT_TableFormula) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            // unnamed must be set before serialize, and array must not be set to null. A null
            // value throws inside the try.
            serializer.attribute("", "unnamed", elem.unnamed.toString());
            serializer.attribute("", "array", elem.array.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableFormula");
            System.err.println(exp);
        }
    }

}
