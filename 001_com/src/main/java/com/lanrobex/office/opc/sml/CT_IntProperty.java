/*
 * Carries a single integer val and writes it as an element whose name the caller supplies. It
 * passes no namespace to startTag, unlike the spreadsheetml types beside it. Children added
 * through appendMember are written after the val attribute in insertion order, though
 * isValidateMember rejects every element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_IntProperty extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nonnull
    public Integer val;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_IntProperty()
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
            CT_IntProperty targetType = (CT_IntProperty) abstractType;
            xmlSerializer.startTag(null, tagName);
            // val has no default, so it must be set before serialize. A null here throws, and the
            // catch block prints the class name and the error instead of rethrowing.
            xmlSerializer.attribute("", "val", targetType.val.toString());
            Iterator<OfficeElement> iter = targetType.getMembers();
            while (iter.hasNext())
            {
                OfficeElement v = iter.next();
                v.serialize(v, xmlSerializer, v.getTagName());
            }
            xmlSerializer.endTag(null, tagName);
        }
        catch (Exception e)
        {
            System.err.println("CT_IntProperty");
            System.err.println(e);
        }
    }

}
