/*
 * Wraps one integer attribute v, which defaults to the formatter's parse of "0", in an element of
 * the spreadsheet main namespace, followed by any appended children. serialize writes v only when
 * it is non-null, then serializes the children in append order. isValidateMember accepts no child
 * type.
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
public class CT_X extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * A new instance writes v as the text of that parsed zero. Setting v to null leaves the
     * attribute out.
     */
    @Nullable
    public Integer v = ITypeFormatter.IntegerFormatter.valueOf("0");
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();



    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    /**
     * Adds without calling isValidateMember.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * getClass throws on null, and every non-null member is rejected.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            // A non-CT_X obj throws ClassCastException, which the catch rethrows.
            CT_X elem = (CT_X)obj;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            if (elem.v != null)
                serializer.attribute("", "v", elem.v.toString());

            // Children are written after v, because XmlSerializer rejects attributes once content
            // has started.
            Iterator<OfficeElement> iter1 = elem.getMembers();
            while (iter1.hasNext())
            {
                OfficeElement e = iter1.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        }
        catch (Exception e)
        {
            // Failures are printed to stderr and rethrown as unchecked exceptions.
            System.err.println("CT_X");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
