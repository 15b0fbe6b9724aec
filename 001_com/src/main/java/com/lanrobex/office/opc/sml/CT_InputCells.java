/*
 * Holds the attributes of one input-cells element and writes them as XML through an XmlPull
 * serializer. Callers fill the public fields and may add child elements with appendMember before
 * calling serialize. serialize opens the tag in the spreadsheetml main namespace and writes r,
 * deleted, undone and val, adding numFmtId only when it is set. It then lets each child serialize
 * itself in insertion order. isValidateMember returns false for every element.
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
public class CT_InputCells extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String r;
    @Nullable
    public Boolean deleted = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean undone = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nonnull
    public String val;
    @Nullable
    public Long numFmtId;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_InputCells()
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
            CT_InputCells targetType = (CT_InputCells) abstractType;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            xmlSerializer.attribute("", "r", targetType.r.toString());
            xmlSerializer.attribute("", "deleted", targetType.deleted.toString());
            xmlSerializer.attribute("", "undone", targetType.undone.toString());
            xmlSerializer.attribute("", "val", targetType.val.toString());
            // numFmtId is optional and starts as null, so the attribute is written only when set.
            if (targetType.numFmtId != null)
            {
                xmlSerializer.attribute("", "numFmtId", targetType.numFmtId.toString());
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
            System.err.println("CT_InputCells");
            System.err.println(e);
        }
    }

}
