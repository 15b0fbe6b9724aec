/*
 * Models one item with a name, a type string and a set of boolean flags, and writes it as an
 * element in the spreadsheetml main namespace. serialize writes the attributes in a fixed order,
 * skipping only n and x when unset. It then lets each appended child write itself under its own
 * tag name. The members list belongs to the instance and is filled through appendMember.
 * isValidateMember rejects all elements.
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
public class CT_Item extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nullable
    public String n;
    /**
     * Defaults come from the shared formatters parsing literal strings: t starts as "data", sd and
     * e as true, and h, s, f, m, c and d as false.
     */
    @Nullable
    public String t = ITypeFormatter.StringFormatter.valueOf("data");
    @Nullable
    public Boolean h = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean sd = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean f = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean m = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean c = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Long x;
    @Nullable
    public Boolean d = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean e = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Item()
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
        return false;
    }


    @Override
    public void serialize(OfficeElement abstractType, XmlSerializer xmlSerializer, String tagName)
    {
        try
        {
            CT_Item targetType = (CT_Item) abstractType;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // n and x have no default, so they are written only when set.
            if (targetType.n != null)
            {
                xmlSerializer.attribute("", "n", targetType.n.toString());
            }
            // Every defaulted attribute is written even when it still holds its default. A freshly
            // constructed item with only n set therefore yields n, t="data", h, s, f, m, c and d
            // false, and sd and e true.
            xmlSerializer.attribute("", "t", targetType.t.toString());
            xmlSerializer.attribute("", "h", targetType.h.toString());
            xmlSerializer.attribute("", "s", targetType.s.toString());
            xmlSerializer.attribute("", "sd", targetType.sd.toString());
            xmlSerializer.attribute("", "f", targetType.f.toString());
            xmlSerializer.attribute("", "m", targetType.m.toString());
            xmlSerializer.attribute("", "c", targetType.c.toString());
            if (targetType.x != null)
            {
                xmlSerializer.attribute("", "x", targetType.x.toString());
            }
            xmlSerializer.attribute("", "d", targetType.d.toString());
            xmlSerializer.attribute("", "e", targetType.e.toString());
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
            System.err.println("CT_Item");
            System.err.println(e);
        }
    }

}
