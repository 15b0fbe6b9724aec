/*
 * Describes a worksheet source with optional ref, name, sheet and id strings, written as the
 * attributes of one element in the spreadsheet main namespace and followed by any appended
 * children. Each attribute is emitted only when its field is non-null. id is written in the
 * relationships namespace, and the other three are unqualified. isValidateMember accepts nothing,
 * and errors are printed and swallowed.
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
public class CT_WorksheetSource extends OfficeElement {

    private static final long serialVersionUID = -1L;
    @Nullable
    public String ref;
    @Nullable
    public String name;
    @Nullable
    public String sheet;
    /**
     * id is the only field whose attribute is serialized with a namespace URI.
     */
    @Nullable
    public String id;
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();




    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * getClass throws on null, and every other member is rejected.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            CT_WorksheetSource elem = (CT_WorksheetSource)obj;
            // The tag is opened and closed with the main namespace URI. Both calls must use the
            // same URI and name, or XmlSerializer's endTag throws.
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            if (elem.ref != null) serializer.attribute("", "ref", elem.ref.toString());
            if (elem.name != null) serializer.attribute("", "name", elem.name.toString());
            if (elem.sheet != null) serializer.attribute("", "sheet", elem.sheet.toString());
            // For example, ref "A1:B2" with name and sheet null yields only ref, plus id when set.
            if (elem.id != null) serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", elem.id.toString());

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
            System.err.println("CT_WorksheetSource");
            System.err.println(e);
        }
    }

}
