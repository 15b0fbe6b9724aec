/*
 * Holds a list of color children and writes them inside one element in the spreadsheetml main
 * namespace, with no attributes of its own. appendMember adds to the list, and serialize writes
 * each child under its own tag name in the order appended. The list order is therefore the order
 * in the output.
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
public class CT_MRUColors extends OfficeElement
{
    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_MRUColors()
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
        // Only CT_Color instances, or subclasses, pass this check. appendMember does not consult
        // it.
        return CT_Color.class.isInstance(member);
    }


    @Override
    public void serialize(OfficeElement abstractType, XmlSerializer xmlSerializer, String tagName)
    {
        try
        {
            CT_MRUColors targetType = (CT_MRUColors) abstractType;
            // An empty list yields an element with only a start tag and an end tag.
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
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
            System.err.println("CT_MRUColors");
            System.err.println(e);
        }
    }

}
