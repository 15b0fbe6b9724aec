/*
 * Groups item children under one element in the spreadsheetml main namespace, with an optional
 * count attribute. Children are added through appendMember and written by serialize in insertion
 * order, each under its own tag name. count is not computed from the list. The caller sets it, and
 * nothing here checks it against the number of children.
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
public class CT_Items extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nullable
    public Long count;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Items()
    {
    }

    public Iterator<OfficeElement> getMembers()
    {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member)
    {
        this.members.add(member);
    }

    public boolean isValidateMember(OfficeElement member)
    {
        // Accepts only CT_Item instances, including subclasses, since isInstance tests
        // assignability. appendMember does not call this check itself.
        return CT_Item.class.isInstance(member);
    }


    @Override
    public void serialize(OfficeElement abstractType, XmlSerializer xmlSerializer, String tagName)
    {
        try
        {
            CT_Items targetType = (CT_Items) abstractType;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // count defaults to null and is optional, so it is written only when set, for
            // example to the number of appended items.
            if (targetType.count != null)
            {
                xmlSerializer.attribute("", "count", targetType.count.toString());
            }
            Iterator<OfficeElement> iter = targetType.getMembers();
            while (iter.hasNext())
            {
                OfficeElement v = iter.next();
                v.serialize(v, xmlSerializer, v.getTagName());
            }
            xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        }
        catch (Exception e)
        {
            System.err.println("CT_Items");
            System.err.println(e);
        }
    }

}
