/*
 * Records where a block sits on a sheet and writes it in the spreadsheetml main namespace. The
 * fields are a ref string, the first header row, first data row and first data column, and row and
 * column page counts. All six attributes are written on every call, with no optional branch.
 * Appended children follow in insertion order, though isValidateMember rejects every element.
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
public class CT_Location extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String ref;
    @Nonnull
    public Long firstHeaderRow;
    @Nonnull
    public Long firstDataRow;
    @Nonnull
    public Long firstDataCol;
    /**
     * The page counts start at 0, parsed by the long formatter, so a fresh location writes
     * rowPageCount="0" and colPageCount="0". The four required fields, by contrast, start as null.
     */
    @Nullable
    public Long rowPageCount = ITypeFormatter.LongFormatter.valueOf("0");
    @Nullable
    public Long colPageCount = ITypeFormatter.LongFormatter.valueOf("0");

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Location()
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
            CT_Location targetType = (CT_Location) abstractType;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // ref and the three position fields must be set first. If firstDataRow is null, for
            // instance, ref and firstHeaderRow are already written when the exception is thrown.
            xmlSerializer.attribute("", "ref", targetType.ref.toString());
            xmlSerializer.attribute("", "firstHeaderRow", targetType.firstHeaderRow.toString());
            xmlSerializer.attribute("", "firstDataRow", targetType.firstDataRow.toString());
            xmlSerializer.attribute("", "firstDataCol", targetType.firstDataCol.toString());
            xmlSerializer.attribute("", "rowPageCount", targetType.rowPageCount.toString());
            xmlSerializer.attribute("", "colPageCount", targetType.colPageCount.toString());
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
            System.err.println("CT_Location");
            System.err.println(e);
        }
    }

}
