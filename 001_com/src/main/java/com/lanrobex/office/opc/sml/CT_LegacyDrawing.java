/*
 * Writes an element carrying a relationship id as the r:id attribute, with no namespace given to
 * startTag. The attribute name is passed as literal text with an empty namespace. The r prefix is
 * therefore part of the name, and the enclosing document must declare that prefix for the output
 * to be namespace-valid. Appended children follow in insertion order.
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
public class CT_LegacyDrawing extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String id;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_LegacyDrawing()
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
            CT_LegacyDrawing targetType = (CT_LegacyDrawing) abstractType;
            xmlSerializer.startTag(null, tagName);
            // The check reads this instance's id while the written value comes from targetType.
            // The two are the same object when called as v.serialize(v, ...), which is how the
            // parent loops invoke it.
            if (this.id != null)
                xmlSerializer.attribute("", "r:id", targetType.id.toString());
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
            System.err.println("CT_LegacyDrawing");
            System.err.println(e);
        }
    }

}
