/*
 * Describes a named level group with a unique name, a caption, an optional parent and an optional
 * numeric id, and writes it in the spreadsheetml main namespace. serialize emits the three
 * required names first, then the optional ones when set, then each appended child in insertion
 * order. isValidateMember admits only CT_GroupMembers instances.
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
public class CT_LevelGroup extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String name;
    @Nonnull
    public String uniqueName;
    @Nonnull
    public String caption;
    @Nullable
    public String uniqueParent;
    @Nullable
    public Integer id;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_LevelGroup()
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
        return CT_GroupMembers.class.isInstance(member);
    }


    @Override
    public void serialize(OfficeElement abstractType, XmlSerializer xmlSerializer,
    		String tagName)
    {
        try
        {
            CT_LevelGroup targetType = (CT_LevelGroup) abstractType;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // name, uniqueName and caption are written without null checks, so all three must be
            // set before serialize. A missing one throws before any optional attribute is written.
            xmlSerializer.attribute("", "name", targetType.name.toString());
            xmlSerializer.attribute("", "uniqueName", targetType.uniqueName.toString());
            xmlSerializer.attribute("", "caption", targetType.caption.toString());
            // uniqueParent and id have no defaults and are optional, so each is written only when set.
            if (targetType.uniqueParent != null)
                xmlSerializer.attribute("", "uniqueParent", targetType.uniqueParent.toString());
            if (targetType.id != null)
                xmlSerializer.attribute("", "id", targetType.id.toString());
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
            System.err.println("CT_LevelGroup");
            System.err.println(e);
        }
    }

}
