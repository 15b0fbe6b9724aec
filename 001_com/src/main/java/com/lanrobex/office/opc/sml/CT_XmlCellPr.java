/*
 * Gives an XML-mapped cell properties element a required numeric id and an optional uniqueName,
 * written as attributes in the spreadsheet main namespace and followed by appended children.
 * isValidateMember accepts CT_XmlPr and CT_ExtensionList members, but appendMember does not check
 * them. Errors during serialize are printed to stderr and swallowed.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_XmlCellPr extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * id has no initialiser and is written unchecked. A missing id makes toString throw, and the
     * catch returns before endTag.
     */
    @Nonnull
    public Long id;
    @Nullable
    public String uniqueName;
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
     * Uses isInstance, so subclasses are accepted and null yields false.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_XmlPr.class.isInstance(member)
                || CT_ExtensionList.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            CT_XmlCellPr elem = (CT_XmlCellPr)obj;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // Example: id 5 with uniqueName null produces only id="5", since Long.toString gives
            // decimal text.
            serializer.attribute("", "id", elem.id.toString());
            if (elem.uniqueName != null) {
                serializer.attribute("", "uniqueName", elem.uniqueName.toString());
            }

            // Children follow the attributes, because XmlSerializer rejects attributes after
            // content.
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
            // Errors are printed and not rethrown.
            System.err.println("CT_XmlCellPr");
            System.err.println(e);
        }
    }

}
